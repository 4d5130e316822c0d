/*
 * Declares an empty subclass of LegacyService that adds no members.
 */
package com.renteto.isimplemobile.fcm;

import unnamed.LegacyService;

public class PushNotifyInstanceIDListenerService extends LegacyService
{
}
