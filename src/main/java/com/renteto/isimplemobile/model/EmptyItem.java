/*
 * Provides one shared placeholder ContentItem with blank strings, a 0.0 number and "-1" as its
 * fifth argument, obtained through getInstance rather than a constructor.
 */
package com.renteto.isimplemobile.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EmptyItem extends ContentItem {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    private static final EmptyItem instance;

    /**
     * Always returns an empty code, whatever state the item holds.
     */
    @Override // com.renteto.isimplemobile.model.ContentItem
    public String getCurrencyCode() {
        return "";
    }

    private EmptyItem() {
        super("", "", 0.0d, "", "-1", "", null);
        setAlias("");
    }

    public static final EmptyItem getInstance() {
        return Companion.getInstance();
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        public static /* synthetic */ void getInstance$annotations() {
        }

        public final EmptyItem getInstance() {
            return EmptyItem.instance;
        }
    }

    static {
        // Built once when the class loads, so getInstance, called statically or through Companion,
        // always returns this same object.
        EmptyItem item = new EmptyItem();
        instance = item;
    }
}
