package app.style;

import android.graphics.Typeface;

/**
 * Font callback that applies the retrieved typeface, or the default one when retrieval fails,
 * unless it has been cancelled.
 */
public final class FontCallback extends com.google.android.material.resources.TextAppearanceFontCallback {

  /** Applies a typeface to its target. */
  public interface TypefaceApplier {
    void apply(Typeface tf);
  }

  public final Typeface typeface;
  public final TypefaceApplier applier;
  public boolean dismissed;

  public FontCallback(TypefaceApplier applier, Typeface typeface) {
    this.typeface = typeface;
    this.applier = applier;
  }

  /**
   * Does nothing once cancel() has run, so a late callback cannot overwrite the target.
   */
  public final void applyFont(Typeface tf) {
    if (!dismissed) {
      applier.apply(tf);
    }
  }

  /**
   * Falls back to the typeface given at construction; the reason code is ignored.
   */
  @Override public void onFontRetrievalFailed(int reason) {
    applyFont(typeface);
  }

  /**
   * The parameter shadows the field, so the retrieved typeface is applied, not the fallback.
   */
  @Override public void onFontRetrieved(Typeface typeface, boolean fromCache) {
    applyFont(typeface);
  }

  public void cancel() {
    dismissed = true;
  }

}
