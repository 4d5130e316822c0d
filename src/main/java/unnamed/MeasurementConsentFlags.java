package unnamed;

public final class MeasurementConsentFlags implements ConsentFlags {
  public static final FlagValue consentStateV1;
  public static final FlagValue thirdPartyConsentStateV1;
  public static final FlagValue consentStateV1W36;
  public static final FlagValue storageConsentSupportVersion;

  static {
    // All flags are read from the measurement namespace, with GServices left out.
    FlagBuilder builder =
        new FlagBuilder(FlagNamespace.of("com.google.android.gms.measurement"))
            .withoutGServices();
    // The consent state flags default to enabled.
    consentStateV1 = builder.booleanFlag("measurement.client.consent_state_v1", true);
    thirdPartyConsentStateV1 = builder.booleanFlag("measurement.client.3p_consent_state_v1", true);
    consentStateV1W36 = builder.booleanFlag("measurement.service.consent_state_v1_W36", true);
    storageConsentSupportVersion =
        builder.longFlag("measurement.service.storage_consent_support_version", 203600L);
  }

  @Override
  public final long getStorageConsentSupportVersion() {
    // The flag was built with a long default, so the stored value is a Long and unboxes here.
    return (Long) storageConsentSupportVersion.get();
  }
}
