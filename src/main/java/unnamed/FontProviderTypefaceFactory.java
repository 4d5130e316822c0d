/*
 * Builds platform Typefaces from font resource entries, content-provider font files or a single
 * resource font, and turns any failure into a null result. Each family path builds Font objects
 * one by one and skips those that fail with IOException. It returns null when none load, and
 * otherwise wraps the fonts in a FontFamily and a CustomFallbackBuilder. The requested style flags
 * never go straight into the typeface: closestFont scores each member with styleDistance, and the
 * style of the winning font is what the builder gets.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import androidx.core.content.res.FontResourcesParserCompat;
import androidx.core.provider.FontsContractCompat;

import java.io.IOException;
import java.io.InputStream;

public class FontProviderTypefaceFactory extends BaseTypefaceFactory {

    /**
     * Expects a family with at least one font, which both callers ensure by building only from a
     * non-null builder. The strict less-than keeps the earliest font on a tie, so family order
     * decides among equal scores.
     */
    private Font closestFont(FontFamily family, int style) {
        final int targetWeight = (style & Typeface.BOLD) != 0 ? 700 : 400;
        final boolean targetItalic = (style & Typeface.ITALIC) != 0;
        final FontStyle targetFontStyle = new FontStyle(targetWeight,
                targetItalic ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT);

        Font closestFont = family.getFont(0);
        int closestScore = styleDistance(targetFontStyle, closestFont.getStyle());

        for (int i = 1; i < family.getSize(); i++) {
            final Font font = family.getFont(i);
            final int distance = styleDistance(targetFontStyle, font.getStyle());
            if (distance < closestScore) {
                closestScore = distance;
                closestFont = font;
            }
        }

        return closestFont;
    }

    /**
     * Each 100 units of weight difference adds one point, with integer division, and a differing
     * slant adds two. For a bold request (700, upright) and a 400 italic font the score is 300/100
     * + 2 = 5. A 600 upright font scores 1, and a 650 weight also scores 1 because 50/100
     * truncates to 0 plus 100/100.
     */
    private static int styleDistance(FontStyle targetStyle, FontStyle activeStyle) {
        return Math.abs(targetStyle.getWeight() - activeStyle.getWeight()) / 100 +
                (targetStyle.getSlant() == activeStyle.getSlant() ? 0 : 2);
    }

    /**
     * Skipping a broken file keeps the other files of the family usable. Any other exception,
     * including one from building the family or typeface, makes the whole call return null.
     */
    @Override
    public Typeface createFromFamilyEntry(Context context, FontResourcesParserCompat.FontFamilyFilesResourceEntry familyEntry, Resources resources, int style) {
        try {
            FontFamily.Builder fontFamilyBuilder = null;
            for (FontResourcesParserCompat.FontFileResourceEntry entry : familyEntry.getEntries()) {
                try {
                    Font font = new Font.Builder(resources, entry.getResourceId())
                            .setWeight(entry.getWeight())
                            .setSlant(entry.isItalic() ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT)
                            .setTtcIndex(entry.getTtcIndex())
                            .setFontVariationSettings(entry.getVariationSettings())
                            .build();
                    if (fontFamilyBuilder == null) {
                        fontFamilyBuilder = new FontFamily.Builder(font);
                    } else {
                        fontFamilyBuilder.addFont(font);
                    }
                } catch (IOException ex) {
                    // This font file is invalid. Skip it.
                }
            }
            if (fontFamilyBuilder == null) {
                // none of files in this family are available.
                return null;
            }
            FontFamily fontFamily = fontFamilyBuilder.build();
            return new Typeface.CustomFallbackBuilder(fontFamily)
                    .setStyle(closestFont(fontFamily, style).getStyle())
                    .build();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The cancellation signal is handed to openFileDescriptor. A cancellation there is not an
     * IOException, so the outer catch handles it and the method returns null instead of skipping
     * one font.
     */
    @Override
    public Typeface createFromFontInfo(Context context, CancellationSignal cancellationSignal, FontsContractCompat.FontInfo[] fonts, int style) {
        final ContentResolver resolver = context.getContentResolver();
        FontFamily fontFamily;
        try {
            FontFamily.Builder fontFamilyBuilder = null;
            for (FontsContractCompat.FontInfo font : fonts) {
                // The descriptor is closed by try-with-resources as soon as the Font has been
                // built or the build has failed. A null descriptor skips only that font.
                try (ParcelFileDescriptor pfd = resolver.openFileDescriptor(font.getUri(), "r", cancellationSignal)) {
                    if (pfd == null) {
                        continue;
                    }
                    Font f = new Font.Builder(pfd)
                            .setWeight(font.getWeight())
                            .setSlant(font.isItalic() ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT)
                            .setTtcIndex(font.getTtcIndex())
                            .build();
                    if (fontFamilyBuilder == null) {
                        fontFamilyBuilder = new FontFamily.Builder(f);
                    } else {
                        fontFamilyBuilder.addFont(f);
                    }
                } catch (IOException e) {
                    // font load error. skip.
                }
            }
            if (fontFamilyBuilder == null) {
                return null;
            }
            fontFamily = fontFamilyBuilder.build();

            Typeface.CustomFallbackBuilder builder = new Typeface.CustomFallbackBuilder(fontFamily);
            // Picks the style of a real member of the family, not the raw request. For example, a
            // bold request against members at 400 and 500 takes 500.
            final FontStyle style2 = closestFont(fontFamily, style).getStyle();

            builder.setStyle(style2);
            return builder.build();
        } catch (Exception ex) {
            return null;  // something went wrong in the above code path.
        }
    }

    @Override
    protected FontsContractCompat.FontInfo findBestFont(FontsContractCompat.FontInfo[] fonts, int style) {
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    protected Typeface createFromInputStream(Context context, InputStream is) {
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    /**
     * The path and style arguments are not used. The typeface takes whatever style the single font
     * reports.
     */
    @Override
    public Typeface createFromResourcesFontFile(Context context, Resources resources, int id, String path, int style) {
        try {
            final Font font = new Font.Builder(resources, id).build();
            final FontFamily family = new FontFamily.Builder(font).build();

            return new Typeface.CustomFallbackBuilder(family)
                    .setStyle(font.getStyle())
                    .build();
        } catch (Exception e) {
            return null;
        }
    }
}
