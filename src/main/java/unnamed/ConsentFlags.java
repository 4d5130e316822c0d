/*
 * Supplies a storage-consent support version as a long.
 */
package unnamed;

// Written for MeasurementConsentFlags, which implements it.
interface ConsentFlags {
    long getStorageConsentSupportVersion();
}
