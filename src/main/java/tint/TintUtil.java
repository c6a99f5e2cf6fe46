/*
 * Turns a tint list and blend mode into a color filter for a drawable's current state, or null
 * when either is missing.
 */
package tint;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

public final class TintUtil {

  public static PorterDuffColorFilter createTintFilter(
      Drawable d, ColorStateList tint, PorterDuff.Mode tintMode) {
    if ((tint == null) || (tintMode == null)) {
      return null;
    }

    // The drawable's state picks the color; a state with no entry in the tint list falls back to
    // transparent.
    final int color = tint.getColorForState(d.getState(), Color.TRANSPARENT);
    return new PorterDuffColorFilter(color, tintMode);
  }
}
