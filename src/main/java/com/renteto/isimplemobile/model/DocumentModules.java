/*
 * Holds two string keys for document modules, as interface constants and again on a nested holder
 * with identical values.
 */
package com.renteto.isimplemobile.model;

public interface DocumentModules {
    final Companion COMPANION = Companion.$$INSTANCE;

    public static final String FL = "ibankfl";
    public static final String UL = "ibankul";

    final class Companion {
        static final Companion $$INSTANCE = new Companion();
        public static final String FL = "ibankfl";
        public static final String UL = "ibankul";

        private Companion() {
        }
    }
}
