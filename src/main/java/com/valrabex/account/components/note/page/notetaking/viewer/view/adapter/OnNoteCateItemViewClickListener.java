/*
 * Receives a tapped sub-category together with its top-level bill category; the parent is null
 * when the event comes straight from a single grid page.
 */
package com.valrabex.account.components.note.page.notetaking.viewer.view.adapter;

import com.valrabex.account.components.core.business.note.domain.NoteBillCate;
import com.valrabex.account.components.core.business.note.domain.NoteCate;

public interface OnNoteCateItemViewClickListener {

    void onNoteCateItemViewClick(NoteBillCate parentCate, NoteCate cate);
}
