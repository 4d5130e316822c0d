// Written for the copies that call it: the typeface factory base of FontProviderTypefaceFactory (core's own is package-private).
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CancellationSignal;

import androidx.core.content.res.FontResourcesParserCompat;
import androidx.core.provider.FontsContractCompat;

import java.io.InputStream;

/** Builds typefaces from font resources, provider fonts and font files. */
public abstract class BaseTypefaceFactory {

    /**
     * Builds a typeface in the given style from a font family parsed out of a font resource.
     */
    public abstract Typeface createFromFamilyEntry(Context context, FontResourcesParserCompat.FontFamilyFilesResourceEntry familyEntry, Resources resources, int style);

    /**
     * Builds a typeface from the fonts a font provider returned, and the signal lets the caller
     * cancel the work.
     */
    public abstract Typeface createFromFontInfo(Context context, CancellationSignal cancellationSignal, FontsContractCompat.FontInfo[] fonts, int style);

    /**
     * Chooses the one entry of fonts that best matches the requested style.
     */
    protected abstract FontsContractCompat.FontInfo findBestFont(FontsContractCompat.FontInfo[] fonts, int style);

    /**
     * Reads a typeface from an open stream of font data.
     */
    protected abstract Typeface createFromInputStream(Context context, InputStream is);

    /**
     * Builds a typeface from one font file in resources, given by its id and path.
     */
    public abstract Typeface createFromResourcesFontFile(Context context, Resources resources, int id, String path, int style);
}
