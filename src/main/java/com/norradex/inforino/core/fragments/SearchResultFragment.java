/*
 * Searches the local greenDAO database for rows of seven entity kinds whose Searchable column
 * contains every word of a query, and shows them in a RecyclerView, or an empty-state text when
 * nothing matches. The initial query travels in the fragment arguments: onCreate reads it and
 * creates the adapter, and onCreateView wires the views and runs the first search. updateResults,
 * part of SearchResultInterface, can be called again to replace the list. It builds one set of
 * AND-ed LIKE conditions per table and concatenates the results in a fixed order. SearchAdapter
 * binds each row by its concrete type, loads images with Picasso, and on tap asks the hosting
 * BaseActivity to perform an action for that type with the row id.
 */
package com.norradex.inforino.core.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norradex.inforino.core.BaseActivity;
import com.norradex.inforino.core.Cart;
import com.norradex.inforino.core.Core;
import com.norradex.inforino.core.PhotoEntry;
import com.norradex.inforino.core.PriceListEntry;
import com.norradex.inforino.core.PurchasableHelper;
import com.norradex.inforino.core.R;
import com.norradex.inforino.core.SearchResultInterface;
import com.norradex.inforino.core.Searchable;
import com.norradex.inforino.core.StyleHelper;
import com.norradex.inforino.core.Utils;
import com.norradex.inforino.core.database.MenuCategory;
import com.norradex.inforino.core.database.MenuCategoryDao;
import com.norradex.inforino.core.database.MenuItem;
import com.norradex.inforino.core.database.MenuItemDao;
import com.norradex.inforino.core.database.MenuType;
import com.norradex.inforino.core.database.MenuTypeDao;
import com.norradex.inforino.core.database.PriceCategory;
import com.norradex.inforino.core.database.PriceCategoryDao;
import com.norradex.inforino.core.database.PriceProduct;
import com.norradex.inforino.core.database.PriceProductDao;
import com.norradex.inforino.core.database.SuruzSubGroup;
import com.norradex.inforino.core.database.SuruzSubGroupDao;
import com.norradex.inforino.core.database.SuruzTeacher;
import com.norradex.inforino.core.database.SuruzTeacherDao;
import com.norradex.inforino.core.ui.Line;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class SearchResultFragment extends BaseFragment implements SearchResultInterface {
    /**
     * Bundle key under which newInstance stores the initial query and onCreate reads it back.
     */
    private static final String ARG_SEARCH_TERMS = "ARG_SEARCH_TERMS";
    /**
     * Created in onCreate with an empty list so it exists before the view is built; updateResults
     * swaps its list and hasResults reads its count.
     */
    private SearchAdapter mAdapter;
    /**
     * Initial query from the arguments, searched once when the view is created.
     */
    private String mTerms;
    /**
     * The list and mEmptyView are shown alternately: every path through updateResults makes
     * exactly one of them visible.
     */
    private RecyclerView mListView;
    private TextView mEmptyView;
    private Cart.OnTotalChangeListener mCartOnChangeListener;
    private Dialog mDishDialog;

    /**
     * Puts the query in the arguments Bundle rather than a field, because arguments are restored
     * when the system re-creates the fragment.
     */
    public static SearchResultFragment newInstance(String terms) {
        Bundle args = new Bundle();
        args.putString(ARG_SEARCH_TERMS, terms);
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key yields an empty string, which updateResults treats as too short and
            // answers with the empty view.
            mTerms = getArguments().getString(ARG_SEARCH_TERMS, "");
        }
        mAdapter = new SearchAdapter(new ArrayList<Searchable>());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View contentView = layoutInflater.inflate(R.layout.fragment_search, viewGroup, false);

        StyleHelper.setBodyBackground(contentView);

        mEmptyView = contentView.findViewById(R.id.empty_view);
        mListView = contentView.findViewById(R.id.simple_recycler);
        // Plain vertical, non-reversed list of rows.
        mListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mListView.setAdapter(mAdapter);

        // Runs here rather than in onCreate because updateResults sets visibility on mListView and
        // mEmptyView, which exist only after inflation.
        updateResults(mTerms);

        return contentView;
    }

    /**
     * Rebuilds the whole result list from the database on the calling thread and replaces the
     * adapter contents; it needs onCreateView to have run first.
     */
    @Override
    public void updateResults(String query) {
        final List<Searchable> searchables = new ArrayList<>();

        // Queries under two characters, such as "a" or "", skip the database entirely: the list is
        // cleared and the empty view shown.
        if (query.length() < 2) {
            mAdapter.setObjects(searchables);
            mListView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            return;
        }

        // Splits on single spaces, so repeated spaces leave empty parts that the loops below skip;
        // "red  tea" gives "red", "", "tea".
        String[] parts = query.split(" ");

        List<WhereCondition> additionalWhereConditions = new ArrayList<>();
        WhereCondition priceCategoryWhere = null;
        for (String part : parts) {
            if (TextUtils.isEmpty(part))
                continue;

            // The first non-empty word becomes the primary condition and the rest go to the extra
            // list, because greenDAO's where takes one condition plus varargs and ANDs them all.
            // Each word is upper-cased and wrapped as %WORD%, so "tea" becomes the pattern %TEA%.
            if (priceCategoryWhere == null) {
                priceCategoryWhere = PriceCategoryDao.Properties.Searchable.like(String.format("%%%s%%", part.toUpperCase()));
            } else {
                additionalWhereConditions.add(PriceCategoryDao.Properties.Searchable.like(String.format("%%%s%%", part.toUpperCase())));
            }
        }

        // Stays null when the query has no non-empty word, for example two spaces, which pass the
        // length check; the table is then not queried at all.
        if (priceCategoryWhere != null) {
            // Keeps only rows for the current address or for address 0 that are not marked
            // deleted.
            QueryBuilder<PriceCategory> priceCategoryQueryBuilder = Core.getInstance().getDaoSession().getPriceCategoryDao().queryBuilder()
                    .whereOr(PriceCategoryDao.Properties.AddressId.eq(Core.getInstance().getAddressId()), PriceCategoryDao.Properties.AddressId.eq(0))
                    .where(PriceCategoryDao.Properties.Deleted.eq(false));
            if (additionalWhereConditions.size() > 0) {
                // Combined with the filters above, every word must occur: for "red tea" a row
                // needs both RED and TEA somewhere in its Searchable value.
                priceCategoryQueryBuilder.where(priceCategoryWhere, additionalWhereConditions.toArray(new WhereCondition[additionalWhereConditions.size()]));
            } else {
                priceCategoryQueryBuilder.where(priceCategoryWhere);
            }
            // Results are appended table by table: price categories, products, menu categories,
            // menu types, menu items, teachers, then sub-groups. The list keeps this order with no
            // further sorting.
            searchables.addAll(priceCategoryQueryBuilder.list());
        }

        // A fresh list per table, because the previous one holds conditions on another DAO's
        // column and would otherwise be added to this query.
        additionalWhereConditions = new ArrayList<>();
        WhereCondition priceProductWhere = null;
        for (String part : parts) {
            if (TextUtils.isEmpty(part))
                continue;

            if (priceProductWhere == null) {
                priceProductWhere = PriceProductDao.Properties.Searchable.like(String.format("%%%s%%", part.toUpperCase()));
            } else {
                additionalWhereConditions.add(PriceProductDao.Properties.Searchable.like(String.format("%%%s%%", part.toUpperCase())));
            }
        }

        if (priceProductWhere != null) {
            QueryBuilder<PriceProduct> priceProductQueryBuilder = Core.getInstance().getDaoSession().getPriceProductDao().queryBuilder()
                    .whereOr(PriceProductDao.Properties.AddressId.eq(Core.getInstance().getAddressId()), PriceProductDao.Properties.AddressId.eq(0))
                    .where(PriceProductDao.Properties.Deleted.eq(false));
            if (additionalWhereConditions.size() > 0) {
                priceProductQueryBuilder.where(priceProductWhere, additionalWhereConditions.toArray(new WhereCondition[additionalWhereConditions.size()]));
            } else {
                priceProductQueryBuilder.where(priceProductWhere);
            }
            searchables.addAll(priceProductQueryBuilder.list());
        }

        additionalWhereConditions = new ArrayList<>();
        WhereCondition menuCategoryWhere = null;
        for (String part : parts) {
            if (TextUtils.isEmpty(part))
                continue;

            if (menuCategoryWhere == null) {
                menuCategoryWhere = MenuCategoryDao.Properties.Searchable.like(String.format("%%%s%%", part.toUpperCase()));
            } else {
                additionalWhereConditions.add(MenuCategoryDao.Properties.Searchable.like(String.format("%%%s%%", part.toUpperCase())));
            }
        }

        if (menuCategoryWhere != null) {
            // Menu categories get no address filter; rows with category type 10 are dropped along
            // with deleted ones.
            QueryBuilder<MenuCategory> menuCategoryQueryBuilder = Core.getInstance().getDaoSession().getMenuCategoryDao().queryBuilder()
                    .where(MenuCategoryDao.Properties.CategoryType.notEq(10))
                    .where(MenuCategoryDao.Properties.Deleted.eq(false));
            if (additionalWhereConditions.size() > 0) {
                menuCategoryQueryBuilder.where(menuCategoryWhere, additionalWhereConditions.toArray(new WhereCondition[additionalWhereConditions.size()]));
            } else {
                menuCategoryQueryBuilder.where(menuCategoryWhere);
            }
            searchables.addAll(menuCategoryQueryBuilder.list());
        }

        additionalWhereConditions = new ArrayList<>();
        WhereCondition menuTypeWhere = null;
        for (String part : parts) {
            if (TextUtils.isEmpty(part))
                continue;

            if (menuTypeWhere == null) {
                menuTypeWhere = MenuTypeDao.Properties.Searchable.like(String.format("%%%s%%", part.toUpperCase()));
            } else {
                additionalWhereConditions.add(MenuTypeDao.Properties.Searchable.like(String.format("%%%s%%", part.toUpperCase())));
            }
        }

        if (menuTypeWhere != null) {
            QueryBuilder<MenuType> menuTypeQueryBuilder = Core.getInstance().getDaoSession().getMenuTypeDao().queryBuilder()
                    .whereOr(MenuTypeDao.Properties.AddressId.eq(Core.getInstance().getAddressId()), MenuTypeDao.Properties.AddressId.eq(0))
                    .where(MenuTypeDao.Properties.Deleted.eq(false));
            if (additionalWhereConditions.size() > 0) {
                menuTypeQueryBuilder.where(menuTypeWhere, additionalWhereConditions.toArray(new WhereCondition[additionalWhereConditions.size()]));
            } else {
                menuTypeQueryBuilder.where(menuTypeWhere);
            }
            searchables.addAll(menuTypeQueryBuilder.list());
        }

        additionalWhereConditions = new ArrayList<>();
        WhereCondition menuItemWhere = null;
        for (String part : parts) {
            if (TextUtils.isEmpty(part))
                continue;

            if (menuItemWhere == null) {
                menuItemWhere = MenuItemDao.Properties.Searchable.like(String.format("%%%s%%", part.toUpperCase()));
            } else {
                additionalWhereConditions.add(MenuItemDao.Properties.Searchable.like(String.format("%%%s%%", part.toUpperCase())));
            }
        }

        if (menuItemWhere != null) {
            QueryBuilder<MenuItem> menuItemQueryBuilder = Core.getInstance().getDaoSession().getMenuItemDao().queryBuilder()
                    .whereOr(MenuItemDao.Properties.AddressId.eq(Core.getInstance().getAddressId()), MenuItemDao.Properties.AddressId.eq(0))
                    .where(MenuItemDao.Properties.Deleted.eq(false));
            if (additionalWhereConditions.size() > 0) {
                menuItemQueryBuilder.where(menuItemWhere, additionalWhereConditions.toArray(new WhereCondition[additionalWhereConditions.size()]));
            } else {
                menuItemQueryBuilder.where(menuItemWhere);
            }
            searchables.addAll(menuItemQueryBuilder.list());
        }

        additionalWhereConditions = new ArrayList<>();
        WhereCondition suruzTeacherWhere = null;
        for (String part : parts) {
            if (TextUtils.isEmpty(part))
                continue;

            if (suruzTeacherWhere == null) {
                suruzTeacherWhere = SuruzTeacherDao.Properties.Searchable.like(String.format("%%%s%%", part.toUpperCase()));
            } else {
                additionalWhereConditions.add(SuruzTeacherDao.Properties.Searchable.like(String.format("%%%s%%", part.toUpperCase())));
            }
        }

        if (suruzTeacherWhere != null) {
            // Teacher rows are filtered by the search words only, with no address or deleted
            // condition.
            QueryBuilder<SuruzTeacher> suruzTeacherQueryBuilder = Core.getInstance().getDaoSession().getSuruzTeacherDao().queryBuilder();
            if (additionalWhereConditions.size() > 0) {
                suruzTeacherQueryBuilder.where(suruzTeacherWhere, additionalWhereConditions.toArray(new WhereCondition[additionalWhereConditions.size()]));
            } else {
                suruzTeacherQueryBuilder.where(suruzTeacherWhere);
            }
            searchables.addAll(suruzTeacherQueryBuilder.list());
        }

        additionalWhereConditions = new ArrayList<>();
        WhereCondition suruzSubGroupWhere = null;
        for (String part : parts) {
            if (TextUtils.isEmpty(part))
                continue;

            if (suruzSubGroupWhere == null) {
                suruzSubGroupWhere = SuruzSubGroupDao.Properties.Searchable.like(String.format("%%%s%%", part.toUpperCase()));
            } else {
                additionalWhereConditions.add(SuruzSubGroupDao.Properties.Searchable.like(String.format("%%%s%%", part.toUpperCase())));
            }
        }

        if (suruzSubGroupWhere != null) {
            // Sub-groups, like teachers, carry only the word conditions.
            QueryBuilder<SuruzSubGroup> suruzSubGroupQueryBuilder = Core.getInstance().getDaoSession().getSuruzSubGroupDao().queryBuilder();
            if (additionalWhereConditions.size() > 0) {
                suruzSubGroupQueryBuilder.where(suruzSubGroupWhere, additionalWhereConditions.toArray(new WhereCondition[additionalWhereConditions.size()]));
            } else {
                suruzSubGroupQueryBuilder.where(suruzSubGroupWhere);
            }
            searchables.addAll(suruzSubGroupQueryBuilder.list());
        }


        // Both visibilities follow from the same size, so exactly one of list and empty text
        // shows.
        mListView.setVisibility(searchables.size() == 0 ? View.GONE : View.VISIBLE);
        mEmptyView.setVisibility(searchables.size() == 0 ? View.VISIBLE : View.GONE);
        // searchables is always a new instance, so setObjects always sees a different reference
        // and refreshes the rows.
        mAdapter.setObjects(searchables);
    }

    @Override
    public boolean hasResults() {
        // Reflects the list from the most recent updateResults, so it is false after a query that
        // was too short or matched nothing.
        return mAdapter.getItemCount() > 0;
    }

    /**
     * Shows a mixed list of Searchable rows in one row layout, choosing image, price and click
     * action by each item's concrete class.
     */
    private class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder> {

        List<Searchable> mObjects;

        public SearchAdapter(List<Searchable> objects) {
            mObjects = objects;
        }

        /**
         * Compares references only: changing the current list in place and passing it again does
         * not refresh the rows.
         */
        public void setObjects(List<Searchable> newObjects) {
            if (newObjects != mObjects) {
                mObjects = newObjects;
                notifyDataSetChanged();
            }
        }

        @Override
        public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row type shares this layout; onBindViewHolder hides whatever a type does not
            // use.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_price, parent, false);
            return new SearchViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SearchViewHolder viewHolder, int position) {
            // Final so the click listener created below captures the item of this bind.
            final Searchable item = mObjects.get(position);

            String url = null;

            // Reset on each bind because teacher and sub-group rows hide this area and holders are
            // reused for other rows.
            viewHolder.imageLayout.setVisibility(View.VISIBLE);
            // A recycled holder may still wait for an earlier row's image, which must not land on
            // a row that sets its image directly.
            Picasso.with(getActivity()).cancelRequest(viewHolder.image);

            if (item instanceof PriceListEntry) {
                PriceListEntry priceListEntry = (PriceListEntry) item;
                // Entries without images get the gallery placeholder; otherwise the first image is
                // loaded at the list image size from resources.
                if (priceListEntry.getImages().size() == 0) {
                    viewHolder.image.setImageResource(R.drawable.placeholder_gallery);
                } else {
                    PhotoEntry imageEntry = priceListEntry.getImages().get(0);
                    int size = getResources().getDimensionPixelSize(R.dimen.image_size_list);
                    Picasso.with(getActivity()).load(Utils.getResizedImageUrl(imageEntry.getId(), size)).placeholder(R.drawable.placeholder_gallery).into(viewHolder.image);
                }
            } else if (item instanceof MenuCategory) {
                // The application style decides whether the category's own image id is tried
                // first, at 200 px. If that option is off or gives an empty URL,
                // MenuFragment.findFirstImage is asked; if it also returns nothing, the
                // placeholder is set directly.
                if (Core.getInstance().getApplicationStyle().usePhotosFromMenuCats()) {
                    url = Utils.getResizedImageUrl(((MenuCategory) item).getImageId(), 200);
                }
                if (TextUtils.isEmpty(url)) {
                    url = MenuFragment.findFirstImage((MenuCategory) item);
                }
                if (TextUtils.isEmpty(url)) {
                    viewHolder.image.setImageResource(R.drawable.placeholder_gallery);
                } else {
                    Picasso.with(getActivity()).load(url).placeholder(R.drawable.placeholder_wide).error(R.drawable.placeholder_wide).into(viewHolder.image);
                }
            } else if (item instanceof MenuType) {
                // Same order of fallbacks as for menu categories: own image if the style allows,
                // then findFirstImage, then the placeholder.
                if (Core.getInstance().getApplicationStyle().usePhotosFromMenuCats()) {
                    url = Utils.getResizedImageUrl(((MenuType) item).getImageId(), 200);
                }
                if (TextUtils.isEmpty(url)) {
                    url = MenuFragment.findFirstImage((MenuType) item);
                }
                if (TextUtils.isEmpty(url)) {
                    viewHolder.image.setImageResource(R.drawable.placeholder_gallery);
                } else {
                    Picasso.with(getActivity()).load(url).placeholder(R.drawable.placeholder_wide).error(R.drawable.placeholder_wide).into(viewHolder.image);
                }
            } else if (item instanceof MenuItem) {
                // The image comes from PurchasableHelper; Picasso shows the gallery placeholder
                // while loading and if the load fails.
                PurchasableHelper purchasableHelper = PurchasableHelper.from((MenuItem) item);
                Picasso.with(getActivity()).load(purchasableHelper.getImage()).placeholder(R.drawable.placeholder_gallery).error(R.drawable.placeholder_gallery).into(viewHolder.image);
            } else if (item instanceof SuruzTeacher) {
                // Teacher rows have no image area.
                viewHolder.imageLayout.setVisibility(View.GONE);
            } else if (item instanceof SuruzSubGroup) {
                viewHolder.imageLayout.setVisibility(View.GONE);
            }


            // Price colour comes from the current application style and is applied on every bind.
            viewHolder.price.setTextColor(Core.getInstance().getApplicationStyle().getColor2());
            if (item instanceof PriceProduct) {
                PriceProduct product = (PriceProduct) item;

                // Overlay text takes precedence: it is compared exactly with two fixed labels,
                // each mapped to its own drawable. Any other non-empty text clears the overlay
                // even for a new product; the new badge applies only when the overlay text is
                // empty.
                if (!TextUtils.isEmpty(product.getOverlay())) {
                    if (product.getOverlay().equals("Только в Москве")) {
                        viewHolder.overlay.setImageResource(R.drawable.overlay_only_in_moscow);
                    } else if (product.getOverlay().equals("Только в Сочи")) {
                        viewHolder.overlay.setImageResource(R.drawable.overlay_only_in_sochi);
                    } else {
                        viewHolder.overlay.setImageResource(0);
                    }
                } else if (product.getIsNew()) {
                    viewHolder.overlay.setImageResource(R.drawable.overlay_new);
                } else {
                    viewHolder.overlay.setImageResource(0);
                }
                viewHolder.article.setVisibility(View.VISIBLE);
                viewHolder.article.setText(product.getArticle());
                viewHolder.price.setVisibility(View.VISIBLE);
                viewHolder.price.setText(StyleHelper.getFormattedPrice(product.getPrice()));
            } else {
                // Non-product rows hide article and price and clear the overlay, so a holder
                // reused from a product row shows none of its data.
                viewHolder.article.setVisibility(View.GONE);
                viewHolder.price.setVisibility(View.GONE);
                viewHolder.overlay.setImageResource(0);
            }

            viewHolder.title.setText(item.getTitle());
            // The separator is hidden for every row.
            viewHolder.line.setVisibility(View.GONE);

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The host activity must be a BaseActivity, otherwise a tap fails with a
                    // ClassCastException.
                    BaseActivity activity = (BaseActivity) getActivity();

                    // Each type maps to an action key passed with the row id as a string; an item
                    // matching none of these types does nothing on tap.
                    if (item instanceof PriceCategory) {
                        activity.performAction("pricelist", item.getId().toString());
                    } else if (item instanceof PriceProduct) {
                        activity.performAction("pricelist_item", item.getId().toString());
                    } else if (item instanceof MenuCategory) {
                        activity.performAction("menu_category", item.getId().toString());
                    } else if (item instanceof MenuType) {
                        activity.performAction("menu_type", item.getId().toString());
                    } else if (item instanceof MenuItem) {
                        activity.performAction("menu_detail", item.getId().toString());
                    } else if (item instanceof SuruzTeacher) {
                        activity.performAction("suruz_schedule_teacher", item.getId().toString());
                    } else if (item instanceof SuruzSubGroup) {
                        activity.performAction("schedule_school_group", item.getId().toString());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the list last given to setObjects, starting with the empty list from
            // onCreate.
            return mObjects.size();
        }

        /**
         * Looks up the row's child views once per inflated row so binding does not search the view
         * tree again.
         */
        public class SearchViewHolder extends RecyclerView.ViewHolder {
            ImageView image;
            TextView article;
            TextView price;
            ImageView overlay;
            TextView title;
            Line line;
            View imageLayout;

            public SearchViewHolder(View itemView) {
                super(itemView);

                image = itemView.findViewById(R.id.price_item_image);
                article = itemView.findViewById(R.id.price_item_article);
                price = itemView.findViewById(R.id.price_item_price);
                overlay = itemView.findViewById(R.id.price_item_image_overlay);
                title = itemView.findViewById(R.id.price_item_title);
                line = itemView.findViewById(R.id.separator);
                imageLayout = itemView.findViewById(R.id.image_layout);
            }
        }
    }


}
