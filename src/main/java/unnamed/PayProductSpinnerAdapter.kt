/*
 * Builds spinner rows for payment products, each showing the title, the balance split into an
 * integer part and a fraction part, and the currency. getView reuses a row only when its tag
 * already holds a ContentSpinnerAdapter.ViewHolder. Otherwise it inflates a new row and creates
 * the holder through the overridden createViewHolder, then binds the row through bindAmount. A
 * typeface passed to setTypeface applies only to rows bound after that call.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import com.renteto.ibank.lexus.R
import com.renteto.isimplemobile.model.ContentItem

class PayProductSpinnerAdapter(context: Context?, resource: Int, items: List<ContentItem>?) : ContentSpinnerAdapter(context, resource, items) {
    private val formatter = DefaultAmountFormatter()
    private var typeface: Typeface? = null

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var newView = convertView
        // A recycled view whose tag is not this holder type came from another layout, so a fresh
        // row is inflated in its place.
        val viewHolder: ContentSpinnerAdapter.ViewHolder = if (newView == null || newView.tag !is ContentSpinnerAdapter.ViewHolder) {
            newView = inflater.inflate(R.layout.title_spinner_pay_product_item, parent, false)
            createViewHolder(newView)
                    .also {
                        newView.tag = it
                    }
        } else {
            newView.tag as ContentSpinnerAdapter.ViewHolder
        }

        bindAmount(viewHolder, getItem(position))

        return newView!!
    }

    protected override fun createViewHolder(view: View?): ContentSpinnerAdapter.ViewHolder {
        val viewHolder = super.createViewHolder(view)

        with(viewHolder) {
            // view must be non-null here. The three amount views are looked up in addition to the
            // fields the base holder already fills.
            amountIntegerView = view!!.findViewById(R.id.spinner_pay_product_amount_integer)
            amountFractionView = view.findViewById(R.id.spinner_pay_product_amount_fractal)
            currencyView = view.findViewById(R.id.spinner_pay_product_amount_currency)
        }

        return viewHolder
    }

    private fun bindAmount(viewHolder: ContentSpinnerAdapter.ViewHolder, product: ContentItem?) {
        super.bindItem(viewHolder, product)
        // The base binding is kept for the title, but the icon and details are hidden in this row
        // style.
        viewHolder.iconView.visibility = View.GONE
        viewHolder.detailsView.visibility = View.GONE

        val amount = product!!.balance
        val formattedAmount = formatter.formatAmount(amount)
        // The formatted text is split at its first dot, and the fraction is shown after a comma:
        // "1234.50" becomes "1234" and ",50".
        val amountDotPosition = formattedAmount.indexOf(".")
        viewHolder.amountIntegerView.text = formattedAmount.substring(0, amountDotPosition)
        viewHolder.amountFractionView.text = "," + formattedAmount.substring(amountDotPosition + 1)
        var currency = product.currency
        // Both the RUR and RUB codes are shown as one currency symbol. Any other code is shown
        // unchanged, and either way a trailing space is added.
        if (!TextUtils.isEmpty(currency) && (currency == "RUR" || currency == "RUB")) {
            currency = "\u20BD"
        }
        viewHolder.currencyView.text = "${currency!!} "

        typeface?.let {
            viewHolder.titleView.typeface = it
            viewHolder.amountIntegerView.typeface = it
            viewHolder.amountFractionView.typeface = it
            viewHolder.currencyView.typeface = it
        }
    }

    fun setTypeface(typeface: Typeface) {
        this.typeface = typeface
    }
}
