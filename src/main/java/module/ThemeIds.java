/*
 * Exposes a single compile-time integer constant named for a theme.
 */
package module;

public final class ThemeIds {
  public static final int themeId = 2131689517;
}
