/*
 * Compound view that shows a price as a sign, an integer part and a smaller decimal part.
 * setupViews inflates the layout and applies the optional colour, sign-visibility and size
 * attributes. It also builds a DecimalFormat from the price_format pattern, using the decimal
 * separator taken from a string resource. setAmount formats the amount, splits it at that
 * separator and writes both parts into their text views.
 */
package money.app.fastorder.ui.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import money.app.fastorder.R;

public class PriceView extends RelativeLayout {

    /**
     * Order matters: the size attribute is read as an ordinal into this enum, so the values must
     * stay SMALL, NORMAL, LARGE and EXTRA_LARGE at 0 to 3.
     */
    public enum TextSize {
        SMALL, NORMAL, LARGE, EXTRA_LARGE
    }

    private TextView mTxtSign;
    private TextView mTxtIntegerValue;
    private TextView mTxtDecimalValue;

    /**
     * Shared by setAmount and createTextFromAmount. The format and separator are fixed in
     * setupViews, and the integer and decimal strings are rewritten on each setAmount call.
     */
    private DecimalFormat mDecimalFormat;
    private float mAmount;
    private char mDecimalSeparator;
    private String mIntegerValue;
    private String mDecimalValue;

    public PriceView(Context context) {
        super(context);
        setupViews(context, null, 0, 0);
    }

    public PriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context, attrs, 0, 0);
    }

    public PriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context, attrs, defStyleAttr, 0);
    }

    public PriceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupViews(context, attrs, defStyleAttr, defStyleRes);
    }

    private void setupViews(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        inflate(context, R.layout.view_price, this);

        mTxtSign = (TextView) findViewById(R.id.txt_sign);
        mTxtIntegerValue = (TextView) findViewById(R.id.txt_integer);
        mTxtDecimalValue = (TextView) findViewById(R.id.txt_decimal);

        if(attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PriceView, defStyleAttr, defStyleRes);

            // index 0: sign visibility, index 1: text size, index 2: text color
            int color = typedArray.getColor(2, this.getContext().getResources().getColor(android.R.color.black));

            this.mTxtIntegerValue.setTextColor(color);
            this.mTxtDecimalValue.setTextColor(color);
            this.mTxtSign.setTextColor(color);


            // When attributes are present, the sign is hidden unless set to true; without
            // attributes, the layout's own visibility stays.
            boolean signVisibility = typedArray.getBoolean(0, false);
            this.mTxtSign.setVisibility(signVisibility ? View.VISIBLE : View.GONE);

            int textSizeId = typedArray.getInteger(1, TextSize.NORMAL.ordinal());
            // The integer must be 0 to 3, the ordinal of a TextSize.
            TextSize textSize = TextSize.values()[textSizeId];

            // Starts from the normal size; the switch then picks the dimension for the chosen
            // size.
            float textSizePx = getResources().getDimension(R.dimen.text_size_price_normal);
            switch (textSize) {
                case SMALL:
                    textSizePx = getResources().getDimension(R.dimen.text_size_price_small);
                    break;
                case NORMAL:
                    textSizePx = getResources().getDimension(R.dimen.text_size_price_normal);
                    break;
                case LARGE:
                    textSizePx = getResources().getDimension(R.dimen.text_size_price_large);
                    break;
                case EXTRA_LARGE:
                    textSizePx = getResources().getDimension(R.dimen.text_size_price_extra_large);
                    break;
            }

            this.mTxtSign.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
            this.mTxtIntegerValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);

            // Decimal digits are drawn at three quarters of the main size; for example, 20 px
            // gives 15 px.
            float smallerTextSizePx = textSizePx * 0.75f;
            this.mTxtDecimalValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallerTextSizePx);

            typedArray.recycle();
        }

        String decimalFormatPattern = context.getString(R.string.price_format);

        this.mDecimalFormat = new DecimalFormat(decimalFormatPattern);
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.getDefault());
        // The separator is set on the symbols and also kept in a field, because
        // createTextFromAmount splits the formatted text on this same character.
        this.mDecimalSeparator = context.getString(R.string.default_decimal_separator).charAt(0);
        otherSymbols.setDecimalSeparator(this.mDecimalSeparator);
        this.mDecimalFormat.setDecimalFormatSymbols(otherSymbols);
    }

    public void setAmount(float amount) {
        this.mAmount = amount;
        createTextFromAmount();

        // A negative amount hides the sign view; nothing here makes it visible again for later
        // amounts.
        if(amount < 0) {
            mTxtSign.setVisibility(View.GONE);
        }

        this.mTxtIntegerValue.setText(mIntegerValue);
        this.mTxtDecimalValue.setText(mDecimalValue);

        // Both texts may change width, so a new layout pass is requested.
        this.requestLayout();
    }

    private void createTextFromAmount() {
        String formattedAmount = this.mDecimalFormat.format(this.mAmount);
        // lastIndexOf splits at the last separator. Example: "12.50" with '.' gives "12" and "50";
        // text with no separator is kept whole as the integer part, and the decimal part is left
        // empty.
        int indexOfDecimalSeparator = formattedAmount.lastIndexOf(this.mDecimalSeparator);

        if(indexOfDecimalSeparator > -1) {
            mIntegerValue = formattedAmount.substring(0, indexOfDecimalSeparator);
            mDecimalValue = formattedAmount.substring(indexOfDecimalSeparator + 1);
        } else {
            mIntegerValue = formattedAmount;
            mDecimalValue = "";
        }
    }
}
