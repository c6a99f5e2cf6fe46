/*
 * Binds the banner_page layout. bind looks up fourteen required children of the root in a fixed
 * order, fails with the ID of the first one missing, and otherwise builds an immutable holder of
 * twelve of them. inflate always routes through bind after inflating, so a layout missing any of
 * those children can never produce a binding. The Banner field comes from com.youth.banner; the
 * other views are platform and AndroidX types.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.youth.banner.Banner;

public final class BannerPageBinding implements ViewBinding {
    /**
     * This is the root returned by getRoot. bind casts it to ConstraintLayout, so a root of
     * another type throws ClassCastException there.
     */
    private final ConstraintLayout rootView;

    public final TextView buyText;

    public final Banner banner;

    public final TextView buyButton;

    public final ImageView closeBannerIcon;

    public final ImageView titleIcon;

    public final ImageView refreshButton;

    public final ImageView iconFour;

    public final RecyclerView grid;

    public final ConstraintLayout panel;

    public final ImageView contactButton;

    public final View spacer;

    public final TextView footnote;

    /**
     * The parameter names differ from the field names: the assignments map headerText to header,
     * carousel to banner, iconPrimary through iconDeep to closeBannerIcon through iconFour, rankingPanel
     * to panel and marker to spacer. card and stripe are required but not stored.
     */
    private BannerPageBinding(ConstraintLayout rootView, TextView headerText, Banner carousel,
            View card, TextView captionText, ImageView iconPrimary, ImageView iconAlternate,
            ImageView iconAccent, ImageView iconDeep, RecyclerView grid, ConstraintLayout rankingPanel,
            ImageView badge, View marker, View stripe, TextView footnoteText) {
        this.rootView = rootView;
        // headerText is kept in buyText. The lines below store captionText in buyButton, badge in
        // contactButton and footnoteText in footnote, while grid keeps its name.
        this.buyText = headerText;
        this.banner = carousel;
        this.buyButton = captionText;
        this.closeBannerIcon = iconPrimary;
        this.titleIcon = iconAlternate;
        this.refreshButton = iconAccent;
        this.iconFour = iconDeep;
        this.grid = grid;
        this.panel = rankingPanel;
        this.contactButton = badge;
        this.spacer = marker;
        this.footnote = footnoteText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * There is no parameterless variant here, so callers without a container pass null and false.
     * Passing true with a null parent throws at addView.
     */
    public static BannerPageBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so that the returned view is the layout's own root rather than
        // parent. A non-null parent still lends its layout parameters to that root.
        View root = inflater.inflate(R.layout.banner_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BannerPageBinding bind(View rootView) {
        int id;
        // This is a labelled block. Each found view nests the next check one level deeper, and the
        // break after the nest is reached only when some lookup returned null.
        missingId: {
            // id is set before each lookup, so on failure it still identifies the view that was
            // not found.
            id = 2131296328;
            TextView headerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (headerText != null) {
                id = 2131296357;
                // The cast to Banner throws ClassCastException if the view under this ID is some
                // other class. That is a different failure from a missing view, which goes to the
                // error path.
                Banner carousel = (Banner) ViewBindings.findChildViewById(rootView, id);
                if (carousel != null) {
                    id = 2131296372;
                    // card is looked up and null-checked but not stored by the constructor; the
                    // same holds for stripe further down.
                    View card = ViewBindings.findChildViewById(rootView, id);
                    if (card != null) {
                        id = 2131296387;
                        TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (captionText != null) {
                            id = 2131296422;
                            ImageView iconPrimary = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (iconPrimary != null) {
                                id = 2131296436;
                                ImageView iconAlternate = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (iconAlternate != null) {
                                    id = 2131296610;
                                    ImageView iconAccent = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (iconAccent != null) {
                                        id = 2131296702;
                                        ImageView iconDeep = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (iconDeep != null) {
                                            id = 2131296706;
                                            RecyclerView grid = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                            if (grid != null) {
                                                id = 2131296760;
                                                // rankingPanel is a nested ConstraintLayout,
                                                // separate from the root, and ends up in the panel
                                                // field.
                                                ConstraintLayout rankingPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (rankingPanel != null) {
                                                    id = 2131296885;
                                                    ImageView badge = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                    if (badge != null) {
                                                        id = 2131296974;
                                                        View marker = ViewBindings.findChildViewById(rootView, id);
                                                        if (marker != null) {
                                                            id = 2131297038;
                                                            View stripe = ViewBindings.findChildViewById(rootView, id);
                                                            if (stripe != null) {
                                                                id = 2131297081;
                                                                TextView footnoteText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (footnoteText != null) {
                                                                    // Built only after all fourteen lookups succeed, so
                                                                    // no partial binding is ever returned.
                                                                    return new BannerPageBinding((ConstraintLayout) rootView, headerText, carousel, card, captionText, iconPrimary, iconAlternate, iconAccent, iconDeep, grid, rankingPanel, badge, marker, stripe, footnoteText);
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
            break missingId;
        }
        // Example: if every view up to badge is present but marker is null, id equals 2131296974
        // here and the NullPointerException message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
