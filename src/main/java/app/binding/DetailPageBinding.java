/*
 * Binds the detail_page layout, whose root must be a ConstraintLayout, to sixteen public fields:
 * two plain views, five ImageViews and nine TextViews. bind performs thirty lookups one after
 * another in a fixed order and constructs the binding only when all thirty succeed. The
 * constructor receives all thirty views but keeps only sixteen. Any missing child stops the chain
 * and ends in a NullPointerException naming that child's resource, so the layout and this class
 * must stay in step. inflate is the only inflating entry point, and it always delegates to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailPageBinding implements ViewBinding {
    /**
     * getRoot returns this view. bind has already cast it to ConstraintLayout, so a root of
     * another type fails there with ClassCastException rather than later.
     */
    private final ConstraintLayout rootView;

    /**
     * The fields are public final and set once in the constructor, so callers read them directly
     * and none can be reassigned.
     */
    public final View dividerTop;

    public final View dividerBottom;

    public final ImageView iconFirst;

    public final ImageView iconSecond;

    public final ImageView iconThird;

    public final ImageView iconFourth;

    public final ImageView iconFifth;

    /**
     * The nine TextView fields keep the order in which bind finds them: textFirst through
     * textNinth match the last nine lookups one for one.
     */
    public final TextView textFirst;

    public final TextView textSecond;

    public final TextView textThird;

    public final TextView textFourth;

    public final TextView textFifth;

    public final TextView textSixth;

    public final TextView textSeventh;

    public final TextView textEighth;

    public final TextView textNinth;

    /**
     * Thirty parameters arrive in lookup order. Fourteen of them are never assigned: dividerMid,
     * dividerFull, the three inset dividers, the six icons from iconInfo to iconPaletteSwatch,
     * both ranking chips and backgroundCard. Their absence still makes bind fail, but they cannot
     * be reached through the binding.
     */
    private DetailPageBinding(ConstraintLayout rootView, View dividerTop, View dividerMid,
            View dividerBottom, View dividerFull, View dividerInsetStart, View dividerInsetEnd,
            View dividerInsetText, ImageView iconFirst, ImageView iconSecond, ImageView iconInfo,
            ImageView iconPaletteDeep, ImageView iconPalette, ImageView iconCamera,
            ImageView iconPaletteMid, ImageView iconPaletteSwatch, ImageView iconThird,
            ImageView iconFourth, View rankingChipOne, View rankingChipTwo, ImageView iconFifth,
            View backgroundCard, TextView textFirst, TextView textSecond, TextView textThird,
            TextView textFourth, TextView textFifth, TextView textSixth, TextView textSeventh,
            TextView textEighth, TextView textNinth) {
        this.rootView = rootView;
        // Of the seven divider lookups, only dividerTop and dividerBottom are kept; the other five
        // are checked in bind and then discarded.
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        // iconFirst and iconSecond are the two ImageViews found right after the dividers.
        // iconThird, iconFourth and iconFifth come later in the chain, with views that are not
        // kept between them.
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.iconThird = iconThird;
        this.iconFourth = iconFourth;
        this.iconFifth = iconFifth;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
        this.textFifth = textFifth;
        this.textSixth = textSixth;
        this.textSeventh = textSeventh;
        this.textEighth = textEighth;
        this.textNinth = textNinth;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No inflateDefault exists for this layout. To inflate without a container, pass a null parent
     * with attachToParent false; true with a null parent fails at addView.
     */
    public static DetailPageBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is fixed at false so that inflate returns the layout root itself. A
        // non-null parent only provides layout parameters until addView below attaches the root.
        View root = inflater.inflate(R.layout.detail_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach. So when attachToParent is true and a lookup fails, the
        // exception is thrown with the root already added to parent.
        return bind(root);
    }

    /**
     * Runs thirty required lookups, each nested inside the previous success. It returns a complete
     * binding or throws, and never returns null.
     */
    public static DetailPageBinding bind(View rootView) {
        // id always holds the ID currently being looked up, so after the labelled block exits it
        // identifies the first missing view.
        int id;
        // Breaking out of this label is the only way to reach the error path; a successful bind
        // returns from deep inside the nest.
        missingId: {
            id = 2131296373;
            // Plain View lookups need no cast. The typed lookups below cast the result and throw
            // ClassCastException if the found view has another class.
            View dividerTop = ViewBindings.findChildViewById(rootView, id);
            if (dividerTop != null) {
                id = 2131296374;
                // dividerMid is required but not stored. From here on, several lookups only check
                // presence: their values reach the constructor but are not kept.
                View dividerMid = ViewBindings.findChildViewById(rootView, id);
                if (dividerMid != null) {
                    id = 2131296508;
                    View dividerBottom = ViewBindings.findChildViewById(rootView, id);
                    if (dividerBottom != null) {
                        id = 2131296510;
                        View dividerFull = ViewBindings.findChildViewById(rootView, id);
                        if (dividerFull != null) {
                            id = 2131296511;
                            View dividerInsetStart = ViewBindings.findChildViewById(rootView, id);
                            if (dividerInsetStart != null) {
                                id = 2131296512;
                                View dividerInsetEnd = ViewBindings.findChildViewById(rootView, id);
                                if (dividerInsetEnd != null) {
                                    id = 2131296582;
                                    View dividerInsetText = ViewBindings.findChildViewById(rootView, id);
                                    if (dividerInsetText != null) {
                                        id = 2131296611;
                                        // This is the first ImageView lookup. From here the chain
                                        // mixes ImageView casts with untyped View lookups, so a
                                        // view of the wrong class and a missing view fail in
                                        // different ways.
                                        ImageView iconFirst = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (iconFirst != null) {
                                            id = 2131296612;
                                            ImageView iconSecond = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (iconSecond != null) {
                                                id = 2131296621;
                                                // iconInfo starts a run of six views, through
                                                // iconPaletteSwatch, that must be present and must
                                                // be ImageViews, yet are not kept in fields.
                                                ImageView iconInfo = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                if (iconInfo != null) {
                                                    id = 2131296622;
                                                    ImageView iconPaletteDeep = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                    if (iconPaletteDeep != null) {
                                                        id = 2131296623;
                                                        ImageView iconPalette = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                        if (iconPalette != null) {
                                                            id = 2131296624;
                                                            ImageView iconCamera = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                            if (iconCamera != null) {
                                                                id = 2131296629;
                                                                ImageView iconPaletteMid = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                if (iconPaletteMid != null) {
                                                                    id = 2131296630;
                                                                    ImageView iconPaletteSwatch = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (iconPaletteSwatch != null) {
                                                                        id = 2131296638;
                                                                        ImageView iconThird = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (iconThird != null) {
                                                                            id = 2131296793;
                                                                            ImageView iconFourth = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (iconFourth != null) {
                                                                                id = 2131296794;
                                                                                // The two ranking chips and backgroundCard below are
                                                                                // untyped lookups that are only checked for null.
                                                                                View rankingChipOne = ViewBindings.findChildViewById(rootView, id);
                                                                                if (rankingChipOne != null) {
                                                                                    id = 2131296795;
                                                                                    View rankingChipTwo = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (rankingChipTwo != null) {
                                                                                        id = 2131296934;
                                                                                        ImageView iconFifth = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (iconFifth != null) {
                                                                                            id = 2131297033;
                                                                                            View backgroundCard = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (backgroundCard != null) {
                                                                                                id = 2131297072;
                                                                                                // The nine TextView lookups close the chain. If
                                                                                                // textFirst is missing, for example, every earlier
                                                                                                // view was found and the remaining text lookups
                                                                                                // never run.
                                                                                                TextView textFirst = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (textFirst != null) {
                                                                                                    id = 2131297073;
                                                                                                    TextView textSecond = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (textSecond != null) {
                                                                                                        id = 2131297076;
                                                                                                        TextView textThird = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (textThird != null) {
                                                                                                            id = 2131297078;
                                                                                                            TextView textFourth = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (textFourth != null) {
                                                                                                                id = 2131297079;
                                                                                                                TextView textFifth = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (textFifth != null) {
                                                                                                                    id = 2131297080;
                                                                                                                    TextView textSixth = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (textSixth != null) {
                                                                                                                        id = 2131297082;
                                                                                                                        TextView textSeventh = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (textSeventh != null) {
                                                                                                                            id = 2131297083;
                                                                                                                            TextView textEighth = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (textEighth != null) {
                                                                                                                                id = 2131297084;
                                                                                                                                TextView textNinth = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (textNinth != null) {
                                                                                                                                    // The arguments follow the parameter order exactly.
                                                                                                                                    // Many of them share a static type, so swapping two
                                                                                                                                    // would still compile but would bind the wrong
                                                                                                                                    // views.
                                                                                                                                    return new DetailPageBinding((ConstraintLayout) rootView, dividerTop, dividerMid, dividerBottom, dividerFull, dividerInsetStart, dividerInsetEnd, dividerInsetText, iconFirst, iconSecond, iconInfo, iconPaletteDeep, iconPalette, iconCamera, iconPaletteMid, iconPaletteSwatch, iconThird, iconFourth, rankingChipOne, rankingChipTwo, iconFifth, backgroundCard, textFirst, textSecond, textThird, textFourth, textFifth, textSixth, textSeventh, textEighth, textNinth);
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
            // Reached when any lookup returned null. The nested ifs have no else branches, so
            // control falls through to this break.
            break missingId;
        }
        // Example: if every view up to textEighth exists but textNinth is missing, id is
        // 2131297084 here and the message names that resource. An ID with no resource name makes
        // getResourceName throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view therefore surfaces right away as a NullPointerException with a
        // descriptive message, instead of as a null field later.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
