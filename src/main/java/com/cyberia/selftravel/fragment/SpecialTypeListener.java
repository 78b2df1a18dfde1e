package com.cyberia.selftravel.fragment;

import com.cyberia.selftravel.model.SpecialClassificaition;
import com.cyberia.selftravel.widget.spinner.SpecialType;

/**
 * Picking a category closes the dropdown, shows the category on its tab (the second) and reloads
 * the specials with it.
 */
class SpecialTypeListener implements SpecialType.OnSelectListener {
    private static final int TAB_POSITION = 1;
    final SpecialListFragment fragment;

    SpecialTypeListener(SpecialListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(SpecialClassificaition classification) {
        fragment.expandtab_view.dismiss();
        if (classification == null) {
            return;
        }
        if (!classification.name.equals(fragment.expandtab_view.getTitle(TAB_POSITION))) {
            fragment.expandtab_view.setTitle(classification.name, TAB_POSITION);
        }
        fragment.classification = classification;
        fragment.requestSpecials();
    }
}
