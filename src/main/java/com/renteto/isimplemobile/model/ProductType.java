/*
 * Maps each product kind to the Android layout resource id used for its list item, which is read
 * back through getItemResource.
 */
package com.renteto.isimplemobile.model;

import com.renteto.ibank.lexus.R;

public enum ProductType {
	BILL(R.layout.product_list_open_bill_item),
	ACCOUNT(R.layout.product_list_open_account_item),
	CARD(R.layout.product_list_open_card_item),
	CREDIT(R.layout.product_list_open_credit_item),
	DEPOSIT(R.layout.product_list_open_deposit_item),
	/**
	 * OPTION shares the account item layout, so both kinds render with the same view.
	 */
	OPTION(R.layout.product_list_open_account_item);

	private final int itemResource;

	ProductType(int itemResource) {
		this.itemResource = itemResource;
	}

	public final int getItemResource() {
		return itemResource;
	}
}
