/*
 * Enumerates recipient types for the "to" field, each with a short string code and a Russian
 * display label from getStringValue. byCode reverses the mapping through the Companion holder, and
 * toString yields the code, so a constant and its code convert both ways.
 */
package com.renteto.isimplemobile.model.transferrur;

import java.util.Objects;

/**
 * тип получателя в поле "куда"
 *
 */
public enum CorrType {
    Individual("FL") {
        @Override
        public  String getStringValue(){return  "Физическое лицо";}
    }, //Физическое лицо
    Corporate("UL") {
        @Override
        public  String getStringValue(){return "Юридическое лицо";}
    }, //Юридическое лицо
    Businessman("IP") {
        @Override
        public  String getStringValue(){return  "Индивидуальный предприниматель";}
    }, //Индивидуальный предприниматель
    CustomHouse("TAMOZH") {
        @Override
        public  String getStringValue(){return  "Таможенный орган";}
    }, //Таможенный орган
    GisGmp("GIS_GMP") {
        @Override
        public  String getStringValue(){return "Государственные услуги";}
    }, //Государственные услуги
    Tax("NALOG") {
        @Override
        public  String getStringValue(){return "Налоговый/бюджетный орган";}
    }, //Налоговый/бюджетный орган
    Own("OWN") {
        @Override
        public  String getStringValue(){return "Между своими счетами";}
    }; //переводы между своими счетами
    public abstract String getStringValue();

    public static final Companion Companion = new Companion();

    private final String code;

    CorrType(String code) {
        this.code = code;
    }

    public final String getCode()
    {
        return this.code;
    }

    /**
     * String.valueOf(Tax) therefore gives "NALOG", not "Tax".
     */
    @Override
    public String toString()
    {
        return code;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Objects.equals makes a null argument return null instead of throwing, and the match is
         * case-sensitive, so "fl" finds nothing while "FL" gives Individual.
         */
        public final CorrType byCode(String code) {
            for (CorrType t : CorrType.values()) {
                if (Objects.equals(t.getCode(), code)) {
                    return t;
                }
            }
            return null;
        }
    }

    /**
     * Static shortcut so callers can write CorrType.byCode without going through Companion.
     */
    public static final CorrType byCode(String code) {
        return Companion.byCode(code);
    }
}
