/*
 * Binds the detail_sheet layout, a ConstraintLayout root with a linear container, two plain views
 * and sixteen text views. inflate creates the view and hands it to bind. bind looks up all
 * nineteen children by id in a fixed, deeply nested chain and throws on the first one missing.
 * Eleven of the text views are exposed as public fields, and getRoot returns the root captured at
 * construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for a detail panel made of a linear container and many text views.
 */
public final class DetailSheetBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Receives detailTitle, the fourth lookup in bind, through the constructor parameter header.
     */
    @NonNull
    public final TextView headerText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Receives detailAmount, the seventh lookup, through the parameter avail.
     */
    @NonNull
    public final TextView amountText;

    @NonNull
    public final TextView balanceText;

    @NonNull
    public final TextView feeText;

    @NonNull
    public final TextView totalText;

    /**
     * Receives detailMessage, the thirteenth lookup, through the parameter message2.
     */
    @NonNull
    public final TextView noteText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView codeText;

    /**
     * Receives detailReference, the nineteenth and last lookup, through the parameter ref.
     */
    @NonNull
    public final TextView referenceText;

    /**
     * The parameter list mirrors bind's lookup order one for one, and only the positions matter.
     * Inserting or removing a view in either list shifts every later argument onto the wrong
     * parameter without any compile error, because they share the type TextView.
     */
    private DetailSheetBinding(@NonNull ConstraintLayout root,
                               @NonNull View divider,
                               @NonNull View card,
                               @NonNull LinearLayout listRoot,
                               @NonNull TextView header,
                               @NonNull TextView message,
                               @NonNull TextView row0,
                               @NonNull TextView avail,
                               @NonNull TextView row1,
                               @NonNull TextView balance,
                               @NonNull TextView fee,
                               @NonNull TextView total,
                               @NonNull TextView message2,
                               @NonNull TextView row2,
                               @NonNull TextView date,
                               @NonNull TextView row3,
                               @NonNull TextView time,
                               @NonNull TextView code,
                               @NonNull TextView row4,
                               @NonNull TextView ref) {
        // Arguments are matched by position. amountText gets the seventh lookup through avail,
        // noteText the thirteenth through message2, and referenceText the nineteenth through ref.
        // Parameters such as row0 or row2 carry lookups that take part in the presence check.
        this.rootLayout = root;
        this.headerText = header;
        this.subtitleText = message;
        this.amountText = avail;
        this.balanceText = balance;
        this.feeText = fee;
        this.totalText = total;
        this.noteText = message2;
        this.dateText = date;
        this.timeText = time;
        this.codeText = code;
        this.referenceText = ref;
    }

    /**
     * Every success nests the next lookup, so the nineteen checks form one chain. id is reassigned
     * before each search and holds the failing id when the chain breaks. For example, if the
     * twelfth view is absent, the eleven before it have been found, the method skips to the throw,
     * and the message names the twelfth id.
     */
    public static DetailSheetBinding bind(View view) {
        int id = 2131296372;
        View divider = ViewBindings.findChildViewById(view, id);
        if (divider != null) {
            id = 2131296507;
            View card = ViewBindings.findChildViewById(view, id);
            if (card != null) {
                id = 2131296656;
                // The cast precedes the null check, so a view of another type under this id throws
                // ClassCastException instead of the missing-view exception.
                LinearLayout detailsLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                if (detailsLayout != null) {
                    id = 2131296741;
                    TextView detailTitle = (TextView) ViewBindings.findChildViewById(view, id);
                    if (detailTitle != null) {
                        id = 2131296771;
                        TextView detailSub = (TextView) ViewBindings.findChildViewById(view, id);
                        if (detailSub != null) {
                            id = 2131296773;
                            TextView content = (TextView) ViewBindings.findChildViewById(view, id);
                            if (content != null) {
                                id = 2131296796;
                                TextView detailAmount = (TextView) ViewBindings.findChildViewById(view, id);
                                if (detailAmount != null) {
                                    id = 2131296797;
                                    TextView meta = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (meta != null) {
                                        id = 2131296817;
                                        TextView detailBalance = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (detailBalance != null) {
                                            id = 2131296831;
                                            TextView detailFee = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (detailFee != null) {
                                                id = 2131296889;
                                                TextView detailTotal = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (detailTotal != null) {
                                                    id = 2131296927;
                                                    TextView detailMessage = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (detailMessage != null) {
                                                        id = 2131296930;
                                                        // This lookup is cast to TextView like its
                                                        // neighbours, so the view under this id must be a
                                                        // TextView for binding to succeed.
                                                        TextView divider2 = (TextView) ViewBindings.findChildViewById(view, id);
                                                        if (divider2 != null) {
                                                            id = 2131296932;
                                                            TextView date = (TextView) ViewBindings.findChildViewById(view, id);
                                                            if (date != null) {
                                                                id = 2131296933;
                                                                TextView dividerRel = (TextView) ViewBindings.findChildViewById(view, id);
                                                                if (dividerRel != null) {
                                                                    id = 2131297023;
                                                                    TextView detailTime = (TextView) ViewBindings.findChildViewById(view, id);
                                                                    if (detailTime != null) {
                                                                        id = 2131297087;
                                                                        TextView detailCode = (TextView) ViewBindings.findChildViewById(view, id);
                                                                        if (detailCode != null) {
                                                                            id = 2131297088;
                                                                            TextView detailRef = (TextView) ViewBindings.findChildViewById(view, id);
                                                                            if (detailRef != null) {
                                                                                id = 2131297099;
                                                                                TextView detailReference = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                if (detailReference != null) {
                                                                                    // view is cast to ConstraintLayout only after all
                                                                                    // nineteen lookups succeed. The argument order here
                                                                                    // must match the constructor's parameter order
                                                                                    // exactly.
                                                                                    return new DetailSheetBinding(
                                                                                            (ConstraintLayout) view, divider,
                                                                                            card,
                                                                                            detailsLayout, detailTitle, detailSub,
                                                                                            content, detailAmount,
                                                                                            meta, detailBalance, detailFee, detailTotal, detailMessage,
                                                                                            divider2, date, dividerRel,
                                                                                            detailTime, detailCode, detailRef,
                                                                                            detailReference);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when one of the nineteen checks failed. getResourceName converts the
        // integer id into a readable name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    /**
     * The parent is used by the inflater only for layout parameters. Attachment is done by
     * addView, so attachToParent true requires a non-null parent.
     */
    @NonNull
    public static DetailSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.detail_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the same root object that was passed to bind.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() { return rootLayout; }
}
