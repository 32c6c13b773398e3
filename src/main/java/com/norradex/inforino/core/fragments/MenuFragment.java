package com.norradex.inforino.core.fragments;

import com.norradex.inforino.core.Core;
import com.norradex.inforino.core.PurchasableHelper;
import com.norradex.inforino.core.database.MenuCategory;
import com.norradex.inforino.core.database.MenuCategoryDao;
import com.norradex.inforino.core.database.MenuItem;
import com.norradex.inforino.core.database.MenuItemDao;
import com.norradex.inforino.core.database.MenuType;

import java.util.List;

/** The menu screen; here only the image look-ups that the search screen shares. */
public class MenuFragment extends BaseFragment {

    /** The image of the category's first not-deleted item that has one, or null. */
    public static String findFirstImage(MenuCategory category) {
        List<MenuItem> items = Core.getInstance().getDaoSession().getMenuItemDao().queryBuilder()
                .where(MenuItemDao.Properties.CategoryId.eq(category.getId()),
                        MenuItemDao.Properties.Deleted.eq(false),
                        MenuItemDao.Properties.ImageId.isNotNull())
                .limit(1)
                .list();
        return items.isEmpty() ? null : PurchasableHelper.from(items.get(0)).getImage();
    }

    /** The first image found over the type's categories, or null. */
    public static String findFirstImage(MenuType type) {
        List<MenuCategory> categories = Core.getInstance().getDaoSession().getMenuCategoryDao().queryBuilder()
                .where(MenuCategoryDao.Properties.TypeId.eq(type.getId()))
                .list();
        for (MenuCategory category : categories) {
            String url = findFirstImage(category);
            if (url != null) {
                return url;
            }
        }
        return null;
    }
}
