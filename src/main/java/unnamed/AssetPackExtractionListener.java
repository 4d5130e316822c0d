/*
 * Single-method callback for handing over an extraction service, so a lambda can implement it.
 */
package unnamed;

import com.google.android.play.core.assetpacks.AssetPackExtractionService;

/**
 * Receives an {@link AssetPackExtractionService} instance.
 */
public interface AssetPackExtractionListener {

    void onExtractionService(AssetPackExtractionService extractionService);
}
