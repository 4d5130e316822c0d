/*
 * Builds four measurement flags once in a static block from one shared builder: three boolean
 * flags and one long flag. Each interface query after canRead is answered by reading one of these
 * flags and unboxing its value.
 */
package unnamed;

public final class MeasurementConsentFlags implements ConsentFlags, FeatureFlags3 {
  public static final FlagValue consentStateV1;
  public static final FlagValue thirdPartyConsentStateV1;
  public static final FlagValue consentStateV1W36;
  public static final FlagValue storageConsentSupportVersion;

  static {
    // The builder is configured once, and every flag below is created from it, so all four flags
    // share its namespace and settings.
    FlagBuilder builder =
        new FlagBuilder(FlagNamespace.of("com.google.android.gms.measurement"))
            .withoutGServices();
    consentStateV1 = builder.booleanFlag("measurement.client.consent_state_v1", true);
    thirdPartyConsentStateV1 = builder.booleanFlag("measurement.client.3p_consent_state_v1", true);
    consentStateV1W36 = builder.booleanFlag("measurement.service.consent_state_v1_W36", true);
    storageConsentSupportVersion =
        builder.longFlag("measurement.service.storage_consent_support_version", 203600L);
  }

  /** Compiled in: always readable. */
  @Override
  public final boolean canRead() {
    return true;
  }

  @Override
  public final boolean canWrite() {
    // Each accessor casts the stored flag value. A value of another type throws
    // ClassCastException, and a null value throws NullPointerException when it is unboxed.
    return (Boolean) consentStateV1.get();
  }

  @Override
  public final boolean canDelete() {
    return (Boolean) thirdPartyConsentStateV1.get();
  }

  @Override
  public final boolean canExport() {
    return (Boolean) consentStateV1W36.get();
  }

  @Override
  public final long getStorageConsentSupportVersion() {
    return (Long) storageConsentSupportVersion.get();
  }
}
