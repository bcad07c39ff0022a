/*
 * Reads little-endian numbers and RGB colours from an input stream and counts how many bytes have
 * been read or skipped in position.
 */
package font.table;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Utilities;

import java.io.IOException;
import java.io.InputStream;

public class FontDataReader {
    public InputStream input;
    public int position;

    public FontDataReader(InputStream input) {
        this.input = input;
    }

    public int readUnsignedByte() throws IOException{
        position ++;
        // At end of stream read() returns -1, which the mask turns into 255.
        return input.read() & 0xff;
    }

    public BaseColor readColor() throws IOException{
        int red = readUnsignedByte();
        int green = readUnsignedByte();
        int blue = readUnsignedByte();
        // Reads the fourth byte of the colour record and discards it.
        readUnsignedByte();

        return new BaseColor(red, green, blue);
    }

    public int readInt() throws IOException{
        position += 4;

        int a = input.read();

        if(a < 0){
            return 0;
        }

        int b = input.read();
        int c = input.read();
        int d = input.read();
        // Bytes are little-endian, e.g. 0x78,0x56,0x34,0x12 gives 0x12345678. If the first byte is
        // already at end of stream the result is 0, but position still moves on by 4.
        return a + (b << 8) + (c << 16) + (d << 24);
    }

    public int readUnsignedShort() throws IOException{
        position += 2;

        int a = input.read();

        if(a < 0){
            return 0;
        }

        int b = input.read();
        // E.g. bytes 0x34,0x12 give 0x1234; the mask keeps the result within 0 to 0xffff.
        return (a + (b << 8)) & 0xffff;
    }

    public void skip(int i) throws IOException{
        position += i;

        Utilities.skip(input, i);
    }

    public int getPosition(){
        return position;
    }

    public int readShort() throws IOException{
        int signedShort = readUnsignedShort();
        // Turns the unsigned value into a signed 16-bit one, e.g. 0xFFFE becomes 65534 - 65536 =
        // -2.
        if(signedShort > 0x7fff){
            return signedShort - 0x10000;
        }else{
            return signedShort;
        }
    }
}
