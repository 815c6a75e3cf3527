/*
 * Keeps adapter data as an ordered list of typed Section groups and maps a flat data position onto
 * them. Position-based methods walk the sections, adding each size to an offset until the position
 * falls inside one, then act on position minus offset. Adding sections merges into the last
 * section when the types match, so consecutive same-type groups collapse into one. Null sections
 * are skipped in every loop. Section wraps its own ArrayList, copies any initial list, and ignores
 * null items and out-of-range indexes instead of throwing.
 */
package com.ex.android.widget.view.list.recycler.core;

import com.ex.android.widget.view.list.recycler.viewholder.ExRecyclerBaseViewHolder;
import com.ex.sdk.java.utils.collection.ListUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * section 分组数据管理
 */
public class ExRecyclerSectionManager<ITEM> {

  /**
   * Returned by findSectionTypeByDataPosition and findDataPosition when nothing matches.
   */
  private static final int NO_FOUND = -1;

  /**
   * getSectionList hands out a copy of this list, but the Section objects inside are shared with
   * callers.
   */
  private List<Section<ITEM>> mSectionList;

  public ExRecyclerSectionManager() {
    mSectionList = new ArrayList<>();
  }

  /**
   * 绑定的view holder设置adapter数据位置
   *
   * @param adapterDataPosition
   * @param viewHolder
   */
  public void bindViewHolderSectionPosition(int adapterDataPosition, ExRecyclerBaseViewHolder viewHolder) {
    if (viewHolder == null) {
      return;
    }

    int offset = 0;
    int sectionSize = 0;
    Section<ITEM> item = null;
    // Example: sections of sizes 3 and 4 with adapterDataPosition 5. The first check, 5 < 3, fails
    // and offset becomes 3; then 5 < 7 holds, giving section index 1 and sectionDataPosition 2.
    // The value passed as sectionType is the loop index, not Section.getType(). A position past
    // the total never reaches the holder.
    for (int index = 0; index < mSectionList.size(); index++) {
      item = mSectionList.get(index);
      if (item == null) {
        continue;
      }
      sectionSize = item.size();
      if (adapterDataPosition < offset + sectionSize) {
        // 整体的数据位置
        int dataPosition = adapterDataPosition;
        // section 组的序号
        int sectionType = index;
        // section 组的子数据位置
        int sectionDataPosition = adapterDataPosition - offset;
        viewHolder.onAdapterSetDataPosition(dataPosition, sectionType, sectionDataPosition);
        return;
      }
      offset += sectionSize;
    }
  }

  /**
   * 新增数据
   *
   * @param item
   */
  public void addDataItem(ITEM item) {
    if (item == null) {
      return;
    }
    // With no sections yet, a default-type section is created first, so the item always lands in
    // the last section.
    Section<ITEM> lastSection = getLastSection();
    if (lastSection == null) {
      lastSection = new Section<>();
      addSection(lastSection);
    }
    lastSection.add(item);
  }

  /**
   * 新增数据
   *
   * @param list
   */
  public void addDataList(List<ITEM> list) {
    if (list == null || list.isEmpty()) {
      return;
    }
    Section<ITEM> lastSection = getLastSection();
    if (lastSection == null) {
      lastSection = new Section<>();
      addSection(lastSection);
    }
    lastSection.addAll(list);
  }

  /**
   * 新增数据
   *
   * @param position
   * @param item
   */
  public void addDataItem(int position, ITEM item) {
    if (item == null) {
      return;
    }
    Section<ITEM> item2 = null;
    int offset = 0;
    int sectionSize = 0;
    for (int index = 0; index < mSectionList.size(); index++) {
      item2 = mSectionList.get(index);
      if (item2 == null) {
        continue;
      }
      sectionSize = item2.size();
      // A position equal to the end of a section goes to the start of the next section. With sizes
      // 3 and 4, position 3 inserts at index 0 of the second section.
      if (position < offset + sectionSize) {
        item2.add(position - offset, item);
        return;
      }
      offset += sectionSize;
    }

    // 如果位置等于数据总数，则添加数据到最后一个分组
    if (item2 != null && position == offset) {
      item2.add(item);
    }
  }

  /**
   * 新增数据
   *
   * @param position
   * @param list
   */
  public void addDataList(int position, List<? extends ITEM> list) {
    if (list == null || list.isEmpty()) {
      return;
    }

    Section<ITEM> item = null;
    int offset = 0;
    int sectionSize = 0;
    for (int index = 0; index < mSectionList.size(); index++) {
      item = mSectionList.get(index);
      if (item == null) {
        continue;
      }
      sectionSize = item.size();
      if (position < offset + sectionSize) {
        item.addAll(position - offset, list);
        return;
      }
      offset += sectionSize;
    }

    // 如果位置等于数据总数，则添加数据到最后一个分组
    if (item != null && position == offset) {
      item.addAll(list);
    }
  }

  /**
   * 获取数据
   *
   * @param position
   * @return
   */
  public ITEM getDataItem(int position) {
    Section<ITEM> item = null;
    int offset = 0;
    int sectionSize = 0;
    for (int index = 0; index < mSectionList.size(); index++) {
      item = mSectionList.get(index);
      if (item == null) {
        continue;
      }
      sectionSize = item.size();
      if (position < offset + sectionSize) {
        // Section.get returns null for a bad index, and a position outside every section also
        // falls through to null.
        return item.get(position - offset);
      }
      offset += sectionSize;
    }

    return null;
  }

  public ITEM getDataItem(int sectionIndex, int position) {
    Section<ITEM> section = getSection(sectionIndex);
    if (section == null) {
      return null;
    }
    // Here position is an index within the chosen section, not a flat data position.
    return section.get(position);
  }

  public List<ITEM> getDataList() {
    // Builds a fresh flattened list on every call, so changing it does not reach the sections.
    List<ITEM> data = new ArrayList<>();
    Section<ITEM> section = null;
    for (int index = 0; index < mSectionList.size(); index++) {
      section = mSectionList.get(index);
      if (section == null || section.getList() == null) {
        continue;
      }
      data.addAll(section.getList());
    }
    return data;
  }

  /**
   * 删除数据
   *
   * @param item
   * @return
   */
  public boolean removeDataItem(ITEM item) {
    if (item == null) {
      return false;
    }
    Section<ITEM> item2 = null;
    boolean result = false;
    for (int i = 0; i < mSectionList.size(); i++) {
      item2 = mSectionList.get(i);
      if (item2 == null) {
        continue;
      }
      // List.remove uses equals, and only the first section that holds a match loses it.
      result = item2.remove(item);
      if (result) {
        break;
      }
    }
    return result;
  }

  /**
   * 删除数据
   *
   * @param position
   * @return
   */
  public ITEM removeDataItem(int position) {
    Section<ITEM> item = null;
    int offset = 0;
    int sectionSize = 0;
    for (int index = 0; index < mSectionList.size(); index++) {
      item = mSectionList.get(index);
      if (item == null) {
        continue;
      }
      sectionSize = item.size();
      if (position < offset + sectionSize) {
        return item.remove(position - offset);
      }
      offset += sectionSize;
    }

    return null;
  }

  /**
   * 检测数据列表是否为空
   *
   * @return
   */
  public boolean isDataEmpty() {
    return dataSize() == 0;
  }

  /**
   * 获取数据数量
   *
   * @return
   */
  public int dataSize() {
    Section<ITEM> item = null;
    int dataSize = 0;
    for (int index = 0; index < mSectionList.size(); index++) {
      item = mSectionList.get(index);
      if (item == null) {
        continue;
      }
      // The count is recomputed by summing every section on each call, and isDataEmpty pays the
      // same cost.
      dataSize += item.size();
    }

    return dataSize;
  }

  /**
   * section组-清空
   */
  public void clear() {
    mSectionList.clear();
  }

  /**
   * section组-添加数据
   *
   * @param sectionType
   * @param dataItem
   */
  public void addSection(int sectionType, ITEM dataItem) {
    // Only the last section can absorb the item. Example: sections typed A then B, and
    // addSection(A, x) creates a third section rather than joining the first.
    Section<ITEM> item = getLastSection();
    if (item != null && item.getType() == sectionType) {
      item.add(dataItem);
    } else {
      item = new Section<>(sectionType);
      item.add(dataItem);
      mSectionList.add(item);
    }
  }

  /**
   * section组-添加数据列表（内部数据列表）
   *
   * @param sectionType
   * @param list
   */
  public void addSection(int sectionType, List<ITEM> list) {
    Section<ITEM> section = getLastSection();
    if (section != null && section.getType() == sectionType) {
      section.addAll(list);
    } else {
      // The Section constructor copies list, so later changes to the caller's list do not show up
      // here.
      mSectionList.add(new Section<>(sectionType, list));
    }
  }

  /**
   * section组-添加Section组数据（可自定义组，优化添加数据）
   *
   * @param section
   */
  public void addSection(Section<ITEM> section) {
    if (section == null) {
      return;
    }
    Section<ITEM> lastSection = getLastSection();
    if (lastSection != null && lastSection.getType() == section.getType()) {
      // When merged, only the items are copied and the passed Section object itself is not stored.
      lastSection.addAll(section.getList());
    } else {
      mSectionList.add(section);
    }
  }

  /**
   * section组-添加Section组数据列表（可自定义组，优化添加数据）
   *
   * @param sectionList
   */
  public void addSectionList(List<Section<ITEM>> sectionList) {
    if (sectionList == null || sectionList.isEmpty()) {
      return;
    }
    Section<ITEM> lastSection = getLastSection();
    Section<ITEM> section = null;
    for (int i = 0; i < sectionList.size(); i++) {
      section = sectionList.get(i);
      if (section == null) {
        continue;
      }
      // lastSection follows the tail as sections are appended, so same-type neighbours inside the
      // incoming list merge too. Example: the existing last type is 1 and the incoming types are
      // 1, 1, 2; both 1s merge into the existing section and the 2 is appended by reference.
      if (lastSection != null && lastSection.getType() == section.getType()) {
        lastSection.addAll(section.getList());
      } else {
        lastSection = section;
        mSectionList.add(section);
      }
    }
  }

  /**
   * section组-替换
   *
   * @param index
   * @param section
   */
  public void setSection(int index, Section<ITEM> section) {
    if (section == null || !checkSectionPosition(index)) {
      return;
    }
    // Replacement skips type merging, so adjacent sections may end up sharing a type.
    mSectionList.set(index, section);
  }

  /**
   * section组-删除
   *
   * @param index 序号从0开始累加
   * @return
   */
  public Section<ITEM> removeSection(int index) {
    if (!checkSectionPosition(index)) {
      return null;
    }
    return mSectionList.remove(index);
  }

  /**
   * section组-删除
   *
   * @param section
   * @return
   */
  public boolean removeSection(Section<ITEM> section) {
    if (section == null) {
      return false;
    }
    return mSectionList.remove(section);
  }

  /**
   * section组-删除
   *
   * @param sectionType
   * @return
   */
  public Section<ITEM> removeSectionType(int sectionType) {
    Section<ITEM> item = null;
    for (int i = 0; i < mSectionList.size(); i++) {
      item = mSectionList.get(i);
      if (item == null) {
        continue;
      }
      // 找到
      if (item.getType() == sectionType) {
        // Only the first section with this type is removed; later sections with the same type
        // stay.
        return mSectionList.remove(i);
      }
    }
    return null;
  }

  /**
   * section组-获取
   *
   * @param index
   * @return
   */
  public Section<ITEM> getSection(int index) {
    if (!checkSectionPosition(index)) {
      return null;
    }
    return mSectionList.get(index);
  }

  /**
   * 获取最后一组section
   *
   * @return
   */
  public Section<ITEM> getLastSection() {
    int sectionSize = sectionSize();
    if (sectionSize <= 0) {
      return null;
    }
    // Delegates to getSection so the index check is shared; returns null when there are no
    // sections.
    return getSection(sectionSize - 1);
  }

  /**
   * section组-获取列表（copy一份列表，防止修改）
   *
   * @return
   */
  public List<Section<ITEM>> getSectionList() {
    List<Section<ITEM>> list = new ArrayList<>();
    list.addAll(mSectionList);
    return list;
  }

  /**
   * 查找section group item type
   *
   * @param dataPosition
   * @return
   */
  public int findSectionTypeByDataPosition(int dataPosition) {
    Section<ITEM> section = findSectionByDataPosition(dataPosition);
    return section == null ? NO_FOUND : section.getType();
  }

  /**
   * section组-查找section数据组
   *
   * @param dataPosition
   * @return
   */
  public Section<ITEM> findSectionByDataPosition(int dataPosition) {
    Section<ITEM> item = null;
    int offset = 0;
    int sectionSize = 0;
    for (int index = 0; index < mSectionList.size(); index++) {
      item = mSectionList.get(index);
      if (item == null) {
        continue;
      }
      sectionSize = item.size();
      // Uses the same offset walk as getDataItem but returns the whole containing section, or null
      // past the end.
      if (dataPosition < offset + sectionSize) {
        return item;
      }
      offset += sectionSize;
    }
    return null;
  }

  /**
   * section组-查找section数据组
   *
   * @param sectionType
   * @return
   */
  public Section<ITEM> findSectionByType(int sectionType) {
    Section<ITEM> item = null;
    for (int index = 0; index < mSectionList.size(); index++) {
      item = mSectionList.get(index);
      if (item != null && item.getType() == sectionType) {
        return item;
      }
    }
    return null;
  }

  /**
   * section组-找到section并添加数据
   *
   * @param sectionType
   * @param item
   * @return
   */
  public boolean findSectionAddDataItemByType(int sectionType, ITEM item) {
    if (item == null) {
      return false;
    }
    Section<ITEM> section = findSectionByType(sectionType);
    if (section == null) {
      return false;
    }
    section.add(item);
    return true;
  }

  /**
   * section组-找到section并添加列表数据
   *
   * @param sectionType
   * @param list
   * @return
   */
  public boolean findSectionAddDataListByType(int sectionType, List<ITEM> list) {
    if (list == null || list.isEmpty()) {
      return false;
    }
    Section<ITEM> section = findSectionByType(sectionType);
    if (section == null) {
      return false;
    }
    section.addAll(list);
    return true;
  }

  /**
   * 查找数据的整体位置
   *
   * @param dataItem
   * @return
   */
  public int findDataPosition(ITEM dataItem) {
    Section<ITEM> item = null;
    int offset = 0;
    for (int index = 0; index < mSectionList.size(); index++) {
      item = mSectionList.get(index);
      if (item == null) {
        continue;
      }
      for (int i = 0; i < ListUtil.size(item.getList()); i++) {
        // Matches by identity (==), so an equal but distinct object is not found. Example: sizes 3
        // and 4 with the item at index 1 of the second section gives 3 + 1 = 4.
        if (dataItem == item.get(i)) {
          return offset + i;
        }
      }
      offset += item.size();
    }
    return NO_FOUND;
  }

  /**
   * section组-检测
   *
   * @param section
   * @return
   */
  public boolean containsSection(Section<ITEM> section) {
    if (section == null) {
      return false;
    }
    // Section does not override equals, so this compares references.
    return mSectionList.contains(section);
  }

  /**
   * section组-查找section分组
   *
   * @param sectionType
   * @return
   */
  public boolean containsSectionType(int sectionType) {
    return findSectionByType(sectionType) != null;
  }

  /**
   * section组-检测是否为空
   *
   * @return
   */
  public boolean isSectionEmpty() {
    return sectionSize() == 0;
  }

  /**
   * section组-数量
   *
   * @return
   */
  public int sectionSize() {
    return mSectionList.size();
  }

  /**
   * section组-检测section组下标
   *
   * @param position
   * @return
   */
  private boolean checkSectionPosition(int position) {
    // Valid section indexes run from 0 to size - 1.
    return position >= 0 && position < mSectionList.size();
  }

  public static <ITEM> int getSectionSize(Section<ITEM> section) {
    if (section == null) {
      return 0;
    }
    return section.size();
  }

  /**
   * ExRecyclerNotifyManager uses this to count the items appended by a section-list load; null or
   * empty input counts as 0.
   */
  public static <ITEM> int getSectionListDataSize(List<Section<ITEM>> sectionList) {
    if (sectionList == null || sectionList.isEmpty()) {
      return 0;
    }

    int size = 0;
    Section<ITEM> section = null;
    for (int i = 0; i < sectionList.size(); i++) {
      section = sectionList.get(i);
      if (section == null) {
        continue;
      }
      size += section.size();
    }
    return size;
  }

  /**
   * 包装列表数据类型
   */
  public static class Section<ITEM> {

    /**
     * 不显示子
     */
    public static final int TYPE_NONE = -1;
    /**
     * 默认子
     */
    public static final int TYPE_DEFAULT = 0;

    /**
     * The type is compared when merging sections; TYPE_NONE and TYPE_DEFAULT are the predefined
     * values.
     */
    private int mType;
    private List<ITEM> mList;

    public Section() {
      this(TYPE_DEFAULT);
    }

    public Section(int type) {
      this(type, null);
    }

    public Section(int type, List<ITEM> list) {
      this.mType = type;
      // mList is always a non-null ArrayList. getList returns it directly, so callers holding it
      // can change the section's contents.
      mList = new ArrayList<>();
      if (list != null) {
        mList.addAll(list);
      }
    }

    public int getType() {
      return mType;
    }

    /**
     * 添加数据到尾部
     *
     * @param item
     */
    public void add(ITEM item) {
      if (item == null) {
        return;
      }
      mList.add(item);
    }

    /**
     * 添加数据
     *
     * @param position
     * @param item
     */
    public void add(int position, ITEM item) {
      // checkAddIndex allows position == size, which appends at the end.
      if (item == null || !checkAddIndex(position)) {
        return;
      }
      mList.add(position, item);
    }

    /**
     * 添加队列数据
     *
     * @param position
     * @param list
     */
    public void addAll(int position, List<? extends ITEM> list) {
      if (list == null || !checkAddIndex(position)) {
        return;
      }
      mList.addAll(position, list);
    }

    /**
     * 添加队列数据（到结尾）
     *
     * @param list
     */
    public void addAll(List<? extends ITEM> list) {
      // Null elements inside list are not filtered out, unlike add(ITEM), which skips a null item.
      if (list == null) {
        return;
      }
      mList.addAll(list);
    }

    /**
     * 数量
     *
     * @return
     */
    public int size() {
      return mList.size();
    }

    /**
     * 获取列表子内容
     *
     * @param index
     * @return
     */
    public ITEM get(int index) {
      if (!checkIndex(index)) {
        return null;
      }
      return mList.get(index);
    }

    /**
     * 获取列表
     *
     * @return
     */
    public List<ITEM> getList() {
      return mList;
    }

    /**
     * 删除
     *
     * @param item
     * @return
     */
    public boolean remove(ITEM item) {
      if (item == null) {
        return false;
      }
      return mList.remove(item);
    }

    /**
     * 删除
     *
     * @param position
     * @return
     */
    public ITEM remove(int position) {
      if (!checkIndex(position)) {
        return null;
      }
      return mList.remove(position);
    }

    /**
     * Read and remove need an existing index, 0 to size - 1.
     */
    private boolean checkIndex(int position) {
      return position >= 0 && position < mList.size();
    }

    /**
     * Insert also accepts size itself, which means append.
     */
    private boolean checkAddIndex(int position) {
      return position >= 0 && position <= mList.size();
    }
  }

}
