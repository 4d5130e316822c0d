/*
 * Three message levels, each overriding stringValue to return a string equal to its own constant
 * name, so stringValue matches name() for every constant.
 */
package com.renteto.isimplemobile.model;

public enum PageMessageType {
    INFO {
        @Override
        public String stringValue() {
            return "INFO";
        }
    },
    WARNING {
        @Override
        public String stringValue() {
            return "WARNING";
        }
    },
    ERROR {
        @Override
        public String stringValue() {
            return "ERROR";
        }
    };

    public abstract String stringValue();
}
