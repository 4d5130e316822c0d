/*
 * Defines ten string identifiers for document types as interface constants, and repeats the same
 * ten values on a nested holder class reachable through COMPANION.
 */
package com.renteto.isimplemobile.model;

public interface DocumentTypes {
    /**
     * COMPANION points to the one holder instance, so reading a constant through it or through the
     * interface gives the same string.
     */
    final Companion COMPANION = Companion.$$INSTANCE;

    public static final String BUDGETARY = "doc_pay_budgetary";
    public static final String CREDIT = "doc_pay_credit";
    public static final String MAIL2BANK = "mail2bank";
    public static final String PATENT = "payment_patent_data";
    public static final String PLATPOR = "doc_platpor";
    public static final String SELFBANK = "doc_pay_selfbank";
    public static final String SELFCLIENT = "doc_pay_selfclient";
    public static final String SELFFREE = "doc_pay_selffree";
    public static final String SERVICE = "doc_service";
    public static final String TRANSFER = "doc_pay_transfer_rur";

    /**
     * The private constructor allows only the instance in $$INSTANCE, so any edited value here
     * must be mirrored in the interface constants above to keep both paths equal.
     */
    final class Companion {
        static final Companion $$INSTANCE = new Companion();
        public static final String BUDGETARY = "doc_pay_budgetary";
        public static final String CREDIT = "doc_pay_credit";
        public static final String MAIL2BANK = "mail2bank";
        public static final String PATENT = "payment_patent_data";
        public static final String PLATPOR = "doc_platpor";
        public static final String SELFBANK = "doc_pay_selfbank";
        public static final String SELFCLIENT = "doc_pay_selfclient";
        public static final String SELFFREE = "doc_pay_selffree";
        public static final String SERVICE = "doc_service";
        public static final String TRANSFER = "doc_pay_transfer_rur";

        private Companion() {
        }
    }
}
