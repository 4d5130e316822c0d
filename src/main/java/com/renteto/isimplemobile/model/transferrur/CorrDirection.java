/*
 * Enumerates the "to" destinations of a transfer, each pairing a numeric code with a display label
 * returned by getStringValue; byCode maps a code back to its constant through the Companion
 * holder.
 */
package com.renteto.isimplemobile.model.transferrur;

/**
 * направление в поле "куда"
 *
 */
public enum CorrDirection {
    OtherBank(1) {
        @Override
        public  String getStringValue(){return "В другой банк";}
    },
    BankAccount(2) {
        @Override
        public  String getStringValue(){return "На счет внутри банка";}
    },
    BankCard(3) {
        @Override
        public  String getStringValue(){return "На карту внутри банка";}
    },
    BankPhone(4) {
        @Override
        public  String getStringValue(){return "На телефон внутри банка";}
    },
    OtherBankCard(5) {
        @Override
        public  String getStringValue(){return "На карту любого банка";}
    };

    public abstract String getStringValue();

    public static final Companion Companion = new Companion();

    private final int code;

    CorrDirection(int code) {
        this.code = code;
    }

    public final int getCode()
    {
        return this.code;
    }

    /**
     * Returns the numeric code, not the constant name, so BankCard prints as "3".
     */
    @Override
    public String toString()
    {
        return Integer.toString(code);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Linear scan over all five constants; a code with no match, such as 0 or 6, yields null
         * rather than an exception.
         */
        public final CorrDirection byCode(int code) {
            for (CorrDirection t : CorrDirection.values()) {
                if (t.getCode() == code) {
                    return t;
                }
            }
            return null;
        }
    }

    public static final CorrDirection byCode(int code) {
        return Companion.byCode(code);
    }
}
