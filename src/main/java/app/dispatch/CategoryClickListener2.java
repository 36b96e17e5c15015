package app.dispatch;

import android.view.View;
import android.widget.LinearLayout;

import com.solleria.app.entities.leafs.CategoryIcon;
import com.solleria.app.fragment.MainPagerCategoryFragment;
import com.solleria.app.utils.MainPagerCategoryMenuViewHolder;

// Opens the search result for the category selected by index.
public final class CategoryClickListener2 implements View.OnClickListener {
    public final int index;
    public final MainPagerCategoryFragment fragment;
    public final LinearLayout layout;

    public CategoryClickListener2(MainPagerCategoryFragment fragment, LinearLayout layout, int index) {
        this.index = index;
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        MainPagerCategoryFragment fragment = this.fragment;
        LinearLayout layout = this.layout;
        int index = this.index;
        switch (index) {
            case 0: {
                int zero = MainPagerCategoryMenuViewHolder.ZERO;
                String title = ResourceStrings.getString(layout, 2131887336, "getString(...)");
                fragment.openSearchResult(CategoryIcon.CATEGORY_BRAND.getCategoryId(), title, ResourceStrings.getString(layout, 2131888466, "getString(...)"));
                return;
            }
            case 1: {
                int zero = MainPagerCategoryMenuViewHolder.ZERO;
                String title = ResourceStrings.getString(layout, 2131887337, "getString(...)");
                fragment.openSearchResult(CategoryIcon.CATEGORY_CAR.getCategoryId(), title, ResourceStrings.getString(layout, 2131888467, "getString(...)"));
                return;
            }
            case 2: {
                int zero = MainPagerCategoryMenuViewHolder.ZERO;
                String title = ResourceStrings.getString(layout, 2131887338, "getString(...)");
                fragment.openSearchResult(CategoryIcon.CATEGORY_ELECTRONICS.getCategoryId(), title, ResourceStrings.getString(layout, 2131888468, "getString(...)"));
                return;
            }
            case 3: {
                int zero = MainPagerCategoryMenuViewHolder.ZERO;
                String title = ResourceStrings.getString(layout, 2131887350, "getString(...)");
                fragment.openSearchResult(CategoryIcon.CATEGORY_SPORT.getCategoryId(), title, ResourceStrings.getString(layout, 2131888477, "getString(...)"));
                return;
            }
            case 4: {
                int zero = MainPagerCategoryMenuViewHolder.ZERO;
                String title = ResourceStrings.getString(layout, 2131887354, "getString(...)");
                fragment.openSearchResult(CategoryIcon.CATEGORY_TICKET.getCategoryId(), title, ResourceStrings.getString(layout, 2131888479, "getString(...)"));
                return;
            }
            case 5: {
                int zero = MainPagerCategoryMenuViewHolder.ZERO;
                String title = ResourceStrings.getString(layout, 2131887340, "getString(...)");
                fragment.openSearchResult(CategoryIcon.CATEGORY_GOURMET_DRINK.getCategoryId(), title, ResourceStrings.getString(layout, 2131888470, "getString(...)"));
                return;
            }
            case 6: {
                int zero = MainPagerCategoryMenuViewHolder.ZERO;
                String title = ResourceStrings.getString(layout, 2131887339, "getString(...)");
                fragment.openSearchResult(CategoryIcon.CATEGORY_GAME.getCategoryId(), title, ResourceStrings.getString(layout, 2131888469, "getString(...)"));
                return;
            }
            case 7: {
                int zero = MainPagerCategoryMenuViewHolder.ZERO;
                String title = ResourceStrings.getString(layout, 2131887332, "getString(...)");
                fragment.openSearchResult(CategoryIcon.CATEGORY_ANIME.getCategoryId(), title, ResourceStrings.getString(layout, 2131888464, "getString(...)"));
                return;
            }
            case 8: {
                int zero = MainPagerCategoryMenuViewHolder.ZERO;
                String title = ResourceStrings.getString(layout, 2131887334, "getString(...)");
                fragment.openSearchResult(CategoryIcon.CATEGORY_BEAUTY.getCategoryId(), title, ResourceStrings.getString(layout, 2131888465, "getString(...)"));
                return;
            }
            case 9: {
                int zero = MainPagerCategoryMenuViewHolder.ZERO;
                String title = ResourceStrings.getString(layout, 2131887342, "getString(...)");
                fragment.openSearchResult(CategoryIcon.CATEGORY_HANDMADE.getCategoryId(), title, ResourceStrings.getString(layout, 2131888471, "getString(...)"));
                return;
            }
            case 10: {
                int zero = MainPagerCategoryMenuViewHolder.ZERO;
                String title = ResourceStrings.getString(layout, 2131887345, "getString(...)");
                fragment.openSearchResult(CategoryIcon.CATEGORY_KIDS.getCategoryId(), title, ResourceStrings.getString(layout, 2131888473, "getString(...)"));
                return;
            }
            case 11: {
                int zero = MainPagerCategoryMenuViewHolder.ZERO;
                String title = ResourceStrings.getString(layout, 2131887352, "getString(...)");
                fragment.openSearchResult(CategoryIcon.CATEGORY_TALENT.getCategoryId(), title, ResourceStrings.getString(layout, 2131888478, "getString(...)"));
                return;
            }
            case 12: {
                int zero = MainPagerCategoryMenuViewHolder.ZERO;
                String title = ResourceStrings.getString(layout, 2131887344, "getString(...)");
                fragment.openSearchResult(CategoryIcon.CATEGORY_HOBBY.getCategoryId(), title, ResourceStrings.getString(layout, 2131888472, "getString(...)"));
                return;
            }
            case 13: {
                int zero = MainPagerCategoryMenuViewHolder.ZERO;
                String title = ResourceStrings.getString(layout, 2131887348, "getString(...)");
                fragment.openSearchResult(CategoryIcon.CATEGORY_PC.getCategoryId(), title, ResourceStrings.getString(layout, 2131888476, "getString(...)"));
                return;
            }
            case 14: {
                int zero = MainPagerCategoryMenuViewHolder.ZERO;
                String title = ResourceStrings.getString(layout, 2131887346, "getString(...)");
                fragment.openSearchResult(CategoryIcon.CATEGORY_LADIES.getCategoryId(), title, ResourceStrings.getString(layout, 2131888474, "getString(...)"));
                return;
            }
            default: {
                int zero = MainPagerCategoryMenuViewHolder.ZERO;
                String title = ResourceStrings.getString(layout, 2131887347, "getString(...)");
                fragment.openSearchResult(CategoryIcon.CATEGORY_MEN.getCategoryId(), title, ResourceStrings.getString(layout, 2131888475, "getString(...)"));
                return;
            }
        }
    }
}
