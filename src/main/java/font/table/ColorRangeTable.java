/*
 * Holds one colour range read from font data: a start index, a colour and an end index, read in
 * that order by readFrom, with white and index 0 as the starting values.
 */
package font.table;

import com.itextpdf.text.BaseColor;

import java.io.IOException;

public class ColorRangeTable extends com.lowagie.text.pdf.codec.wmf.MetaObject {
    public BaseColor color;
    public int startIndex;
    public int endIndex;

    public ColorRangeTable(){
        startIndex = 0;
        color = BaseColor.WHITE;
        // Sets the type field inherited from MetaObject.
        type = 2;
    }

    public void readFrom(FontDataReader reader) throws IOException{
        startIndex = reader.readUnsignedShort();
        color = reader.readColor();
        endIndex = reader.readUnsignedShort();
    }

    public BaseColor getColor(){
        return color;
    }

    public int getStartIndex(){
        return startIndex;
    }
}
