/*
 * Lays out items in a vertically scrolling grid of spanCount columns, where each item can span
 * several columns and rows. Row height comes from the column width and an aspect ratio.
 * onLayoutChildren packs every item into spanInfos and rowStartPositions, then fillRow adds,
 * measures and places the views of each row group. scrollVerticallyBy adds and recycles row groups
 * at the edges. findViewByPosition, recycleRow and scrolling index children as position minus
 * firstVisiblePosition. The span tables exist only after onLayoutChildren: onAdapterChanged clears
 * them, and scrollToPosition defers its jump to the next layout through pendingScroll.
 */
package it.mirko.beta.v2.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import attrs.Styleables;

import java.util.ArrayList;

import layout.SmoothScroller;
import layout.SnapSmoothScroller;
import layout.LayoutManagerBase;
import layout.ItemLayoutParams;
import layout.ViewRecycler;
import layout.ViewState;

import grid.SpanInfo;
import grid.SpanSize;
import grid.SpannedLayoutParams;

public class SpannedGridLayoutManagerPlaid extends LayoutManagerBase {

  public int[] columnOffsets;
  /**
   * Keyed by adapter position; each entry gives the item's row, column and spans.
   */
  public SparseArray<SpanInfo> spanInfos;
  /**
   * The index is the row and the value is the first position laid out in that row. Rows covered by
   * a taller item repeat the start of the row it began in, so equal neighbouring values form one
   * group that is filled and recycled together.
   */
  public ArrayList<Integer> rowStartPositions;

  public int rowHeight;

  public int firstVisiblePosition;
  public int firstVisibleRow;
  public int lastVisiblePosition;
  public int lastVisibleRow;

  public int totalRows;

  /**
   * Set by scrollToPosition so that the next onLayoutChildren puts firstVisibleRow at the top
   * instead of keeping the current offset.
   */
  public boolean pendingScroll;

  public int spanCount = 1;

  public float aspectRatio = 1.f;

  /**
   * Scratch rect for the insets RecyclerView reports while a child is measured.
   */
  public final Rect decorInsets = new Rect();

  @Keep
  public SpannedGridLayoutManagerPlaid(Context context,
      AttributeSet attrs,
      int defStyleAttr,
      int defStyleRes) {

    TypedArray a = context.obtainStyledAttributes(attrs, Styleables.SpannedGridLayoutManager,
        defStyleAttr,
        defStyleRes);

    // Index 2 gives the column count and index 1 the aspect ratio as width:height, so "16:9" gives
    // about 1.78. A ratio that is absent, unparseable or not positive throws.
    spanCount = a.getInt(2, 1);
    String sar = a.getString(1);

    boolean success = false;
    if (sar != null) {
      int colon = sar.indexOf(':');
      if (colon >= 0 && colon < sar.length() - 1) {
        String num = sar.substring(0, colon);
        String denom = sar.substring(colon + 1);
        if (num.length() > 0 && denom.length() > 0) {
          try {
            float w = Float.parseFloat(num);
            float h = Float.parseFloat(denom);
            if (w > 0 && h > 0) {
              aspectRatio = Math.abs(w / h);
              success = true;
            }
          } catch (NumberFormatException e) {
            // Ignore
          }
        }
      }
    }
    if (!success) {
      throw new IllegalArgumentException("Could not parse aspect ratio: '" + sar + "'");
    }

    a.getInt(0, 1);

    a.recycle();

    autoMeasure = true;
  }

  /**
   * Shrinks a bounded spec by the start and end extras: EXACTLY 300 with 8 and 8 becomes EXACTLY
   * 284. UNSPECIFIED specs and zero extras pass through unchanged.
   */
  public static int adjustMeasureSpec(int measureSpec, int extraStart, int extraEnd) {
    if (extraStart == 0 && extraEnd == 0) {
      return measureSpec;
    }

    int mode = View.MeasureSpec.getMode(measureSpec);
    if ((mode != View.MeasureSpec.AT_MOST) && (mode != View.MeasureSpec.EXACTLY)) {
      return measureSpec;
    }

    int size = View.MeasureSpec.getSize(measureSpec) - extraStart - extraEnd;
    return View.MeasureSpec.makeMeasureSpec(size, mode);
  }

  @Override
  public final boolean supportsPredictiveItemAnimations() {
    return false;
  }

  @Override
  public final boolean checkLayoutParams(ItemLayoutParams lp) {
    return lp instanceof SpannedLayoutParams;
  }

  @Override
  public final void onLayoutChildren(ViewRecycler recycler, ViewState state) {
    // With 1000 usable pixels, spanCount 3 and ratio 1, sectionSize is 333 and rowHeight is 333; a
    // 2:1 ratio gives a rowHeight of 166.
    int sectionSize =
        (int) Math.floor((width - getPaddingLeft() - getPaddingRight()) / spanCount);

    rowHeight = (int) Math.floor(1.f / aspectRatio * sectionSize);

    // Initialize the column offsets
    columnOffsets = new int[spanCount + 1];
    // The remainder is spread over the columns so the last offset lands exactly on the right
    // padding. For example, 1000 over 3 leaves 1, which the extraPixels counter gives to the third
    // column, for widths 333, 333 and 334. With no remainder, every column gets sectionSize.
    int pixelsRemaining = (width - getPaddingLeft() - getPaddingRight()) % spanCount;
    int offset = getPaddingLeft();
    columnOffsets[0] = offset;
    int columnIndex = 0;
    int extraPixels = 0;
    sectionSize = (width - getPaddingLeft() - getPaddingRight()) / spanCount;
    while (columnIndex < spanCount) {
      extraPixels += pixelsRemaining;
      int spanSize;
      if (extraPixels > 0 && (spanCount - extraPixels) < pixelsRemaining) {
        spanSize = sectionSize + 1;
        extraPixels -= spanCount;
      } else {
        spanSize = sectionSize;
      }
      offset += spanSize;
      columnOffsets[columnIndex + 1] = offset;
      columnIndex++;
    }

    // Initialize the spans
    int itemCount = state.getItemCount();
    spanInfos = new SparseArray<>(itemCount);
    rowStartPositions = new ArrayList<>();
    addRowStart(0, 0);
    int[] colMax = new int[spanCount];
    int row = 0;
    int col = 0;
    for (int i = 0; i < itemCount; ) {
      // Only positions without a post-layout adapter position are supported
      if (recycler.convertPosition(i) != RecyclerView.NO_POSITION) {
        throw new NullPointerException();
      }

      // Spans are read from the layout params of an attached child at this position; positions
      // with no attached view get SpanSize.DEFAULT.
      SpanSize spanSize = SpanSize.DEFAULT;
      for (int j = 0; j < getChildCount(); j++) {
        View child = getChildAt(j);
        if (i == LayoutManagerBase.getPosition(child)) {
          SpannedLayoutParams lp = (SpannedLayoutParams) child.getLayoutParams();
          spanSize = new SpanSize(lp.columnSpan, lp.rowSpan);
          break;
        }
      }

      // Items wider than the grid are clamped to the full row.
      if (spanSize.columnSpan > spanCount) {
        spanSize.columnSpan = spanCount;
      }

      if (col + spanSize.columnSpan > spanCount) {
        col = 0;
        row++;
        addRowStart(row, i);
      }

      // colMax[c] is the first row not yet occupied in column c, so a taller item placed earlier
      // pushes later items right or onto the next row.
      while (colMax[col] > row) {
        // There's already an item here, so let's move to the next column.
        col++;
        if (col + spanSize.columnSpan > spanCount) {
          col = 0;
          row++;
          addRowStart(row, i);
        }
      }

      spanInfos.put(i,
          new SpanInfo(row, spanSize.rowSpan, col, spanSize.columnSpan));
      for (int j = 0; j < spanSize.columnSpan; j++) {
        colMax[col + j] = row + spanSize.rowSpan;
      }

      // Later rows covered by this item start at this row's start position. With 2 columns, item 0
      // one column by two rows, and items 1 and 2 one by one, item 2 skips column 0 into row 1,
      // column 1. rowStartPositions ends as [0, 0], so rows 0 and 1 form one group.
      if (spanSize.rowSpan > 1) {
        int startPosition = getRowStartPosition(row);
        for (int j = 1; j < spanSize.rowSpan; j++) {
          addRowStart(row + j, startPosition);
        }
      }

      col += spanSize.columnSpan;
      i++;
    }

    // The tallest column gives the row count, including rows reached only through row spans.
    totalRows = colMax[0];
    for (int i = 1; i < spanCount; i++) {
      if (colMax[i] > totalRows) {
        totalRows = colMax[i];
      }
    }

    if (state.getItemCount() == 0) {
      detachAndScrapAttachedViews(recycler);
      firstVisibleRow = 0;
      updateVisibleRange();
      return;
    }

    // With pendingScroll, rows are placed so that firstVisibleRow starts at 0. Otherwise the first
    // child's top, less its row's distance, keeps the current scroll offset, and
    // updateVisibleRange collapses the visible range to that row before refilling.
    int scrollOffset = getPaddingTop();
    if (pendingScroll) {
      scrollOffset = -(firstVisibleRow * rowHeight);
      pendingScroll = false;
    } else if (getChildCount() != 0) {
      scrollOffset = LayoutManagerBase.getDecoratedTop(getChildAt(0)) - firstVisibleRow * rowHeight;
      updateVisibleRange();
    }

    // All views are scrapped so that fillRow can re-add them in position order.
    detachAndScrapAttachedViews(recycler);

    int currentRow = firstVisibleRow;
    int lastItem = state.getItemCount() - 1;
    // Fills groups of rows until the last item is laid out; the first row always, even when it
    // holds the last item.
    do {
      fillRow(currentRow, scrollOffset, recycler, state);
      int startPosition = getRowStartPosition(currentRow);
      // Skip the rows that start with the same item
      do {
        currentRow++;
      } while (currentRow < rowStartPositions.size()
          && getRowStartPosition(currentRow) == startPosition);
    } while (lastVisiblePosition < lastItem);
  }

  /**
   * Only appends when row is the next unseen index, so the first start recorded for a row wins and
   * later calls for it do nothing.
   */
  public final void addRowStart(int row, int position) {
    if (rowStartPositions.size() < row + 1) {
      rowStartPositions.add(position);
    }
  }

  /**
   * Returns -1 past the last position; spanInfos holds keys 0 to itemCount - 1, so its size equals
   * the item count.
   */
  public final int getRowOf(int position) {
    if (position >= spanInfos.size()) {
      return -1;
    }

    return spanInfos.get(position).row;
  }

  public final int getRowStartPosition(int row) {
    return rowStartPositions.get(row);
  }

  /**
   * Returns the last position of the group containing row. It skips rows sharing the same start
   * and ends just before the next group's start, or at the last item. In the [0, 0] example with 3
   * items, both rows give 2.
   */
  public final int getRowEndPosition(int row, ViewState state) {
    int startPos = getRowStartPosition(row);
    int nextRow = row;
    do {
      nextRow++;
    }
    while (nextRow < rowStartPositions.size() && getRowStartPosition(nextRow) == startPos);

    int endPos;
    if (nextRow != rowStartPositions.size()) {
      endPos = getRowStartPosition(nextRow);
    } else {
      endPos = state.getItemCount();
    }

    return endPos - 1;
  }

  /**
   * Keeps the top row from passing the point where a screenful of rows still fits. With height
   * 1000 and rowHeight 333, visibleRows is 5, and with 10 rows the top row is capped at the row of
   * the item starting row 5. The range is then collapsed to the first row's start so that fillRow
   * can grow it.
   */
  public final void updateVisibleRange() {
    int maxTopRow = totalRows;
    int visibleRows = ((int) Math.ceil((float) height / rowHeight)) + 1;
    if (maxTopRow >= visibleRows) {
      maxTopRow = getRowStartPosition(maxTopRow - visibleRows);
      maxTopRow = getRowOf(maxTopRow);
    } else {
      maxTopRow = 0;
    }

    if (firstVisibleRow > maxTopRow) {
      firstVisibleRow = maxTopRow;
    }

    firstVisiblePosition = getRowStartPosition(firstVisibleRow);
    lastVisibleRow = firstVisibleRow;
    lastVisiblePosition = firstVisiblePosition;
  }

  public final void fillRow(int row, int offsetY, ViewRecycler recycler, ViewState state) {
    int startPosition = getRowStartPosition(row);
    int endPosition = getRowEndPosition(row, state);
    boolean hasRemovedItem = false;
    // Rows above the first visible one are inserted from index 0 in order and the others are
    // appended, so children stay in position order.
    for (int itemPosition = startPosition, viewIndex = row < firstVisibleRow ? 0 : getChildCount();
        itemPosition <= endPosition;
        itemPosition++, viewIndex++) {
      View view =
          recycler.getViewForPosition(itemPosition, Long.MAX_VALUE).itemView;
      SpannedLayoutParams lp = (SpannedLayoutParams) view.getLayoutParams();
      hasRemovedItem |= lp.viewHolder.isRemoved();

      SpanInfo spanInfo = spanInfos.get(itemPosition);
      addView(view, viewIndex, false);

      // The cell is the width of the spanned columns by rowSpan rows; adjustMeasureSpec takes
      // margins and decoration insets off it before measuring.
      int widthSpace =
          columnOffsets[spanInfo.column + spanInfo.columnSpan] - columnOffsets[spanInfo.column];
      int widthSpec =
          LayoutManagerBase.getChildMeasureSpec(false, widthSpace, View.MeasureSpec.EXACTLY, 0,
              lp.width);
      int heightSpace = rowHeight * spanInfo.rowSpan;
      int heightSpec =
          LayoutManagerBase.getChildMeasureSpec(true, heightSpace, View.MeasureSpec.EXACTLY, 0,
              lp.height);

      RecyclerView rv = recyclerView;
      if (rv == null) {
        decorInsets.set(0, 0, 0, 0);
      } else {
        decorInsets.set(rv.getItemDecorInsetsForChild(view));
      }
      ViewGroup.MarginLayoutParams p = (ItemLayoutParams) view.getLayoutParams();

      widthSpec = adjustMeasureSpec(widthSpec, p.leftMargin + decorInsets.left,
          p.rightMargin + decorInsets.right);
      heightSpec = adjustMeasureSpec(heightSpec, p.topMargin + decorInsets.top,
          p.bottomMargin + decorInsets.bottom);
      view.measure(widthSpec, heightSpec);

      // offsetY is the top of row 0, so each view starts at its cell's top-left corner plus
      // margins.
      int left = columnOffsets[spanInfo.column] + lp.leftMargin;
      int top = offsetY + spanInfo.row * rowHeight + lp.topMargin;
      int right = left + LayoutManagerBase.getDecoratedMeasuredWidth(view);
      int bottom = top + LayoutManagerBase.getDecoratedMeasuredHeight(view);
      Rect decorInsets =
          ((ItemLayoutParams) view.getLayoutParams()).decorInsets;
      // The decorated size includes the insets held in the layout params, so they are removed here
      // to get the view's own bounds.
      left = left + decorInsets.left;
      top = top + decorInsets.top;
      right = right - decorInsets.right;
      bottom = bottom - decorInsets.bottom;
      view.layout(left, top, right, bottom);

      // Clamped spans are written back so that the next onLayoutChildren, which reads spans from
      // attached children, sees the values actually used.
      lp.columnSpan = spanInfo.columnSpan;
      lp.rowSpan = spanInfo.rowSpan;
    }

    // The visible range only grows here; recycleRow shrinks it.
    if (startPosition < firstVisiblePosition) {
      firstVisiblePosition = startPosition;
      firstVisibleRow = getRowOf(firstVisiblePosition);
    }

    if (endPosition > lastVisiblePosition) {
      lastVisiblePosition = endPosition;
      lastVisibleRow = getRowOf(lastVisiblePosition);
    }

    if (hasRemovedItem) {
      return;
    }

    SpanInfo info = spanInfos.get(startPosition);
    SpanInfo endSpanInfo = spanInfos.get(endPosition);
    int startRow = info.row;
    int endRow = endSpanInfo.row;
  }

  public final void recycleRow(int row, ViewRecycler recycler, ViewState state) {
    int startPosition = getRowStartPosition(row);
    int endPosition = getRowEndPosition(row, state);
    // Children are removed from the group's end backwards, so indices derived from
    // firstVisiblePosition still point at the right views.
    for (int i = endPosition; i >= startPosition; i--) {
      View child = getChildAt(i - firstVisiblePosition);
      if (getChildAt(i - firstVisiblePosition) != null) {
        childHelper.removeViewAt(i - firstVisiblePosition);
      }
      recycler.recycleView(child);
    }

    // Dropping the first row moves the range start past the group; dropping the last row moves the
    // range end before it.
    if (row == firstVisibleRow) {
      firstVisiblePosition = endPosition + 1;
      firstVisibleRow = getRowOf(firstVisiblePosition);
    }

    if (row == lastVisibleRow) {
      lastVisiblePosition = startPosition - 1;
      lastVisibleRow = getRowOf(lastVisiblePosition);
    }
  }

  @Override
  public final int computeVerticalScrollExtent(ViewState state) {
    return height;
  }

  @Override
  public final int computeVerticalScrollOffset(ViewState state) {
    if (getChildCount() == 0) {
      return 0;
    }
    // For example, first row 4, rowHeight 333, padding 0 and a first child at -50 give 1382.
    return getPaddingTop() + firstVisibleRow * rowHeight -
        LayoutManagerBase.getDecoratedTop(getChildAt(0));
  }

  @Override
  public final int computeVerticalScrollRange(ViewState state) {
    // Counts every row, including rows that repeat a group start.
    return rowStartPositions.size() * rowHeight + getPaddingTop() + getPaddingBottom();
  }

  @Override
  public final void onAdapterChanged() {
    // All views and tables are dropped so that the next onLayoutChildren rebuilds them for the new
    // adapter.
    for (int i = getChildCount() - 1; i >= 0; i--) {
      childHelper.removeViewAt(i);
    }

    spanInfos = null;
    rowStartPositions = null;
    firstVisiblePosition = firstVisibleRow = lastVisiblePosition = lastVisibleRow = 0;
    rowHeight = 0;
    pendingScroll = false;
  }

  @Override
  public final View findViewByPosition(int position) {
    if (position < firstVisiblePosition || position > lastVisiblePosition) {
      return null;
    }

    // Relies on children being indexed as position minus firstVisiblePosition.
    return getChildAt(position - firstVisiblePosition);
  }

  @Override
  public final void scrollToPosition(int i) {
    // Positions past the end are clamped to the last item. The views are removed so that the next
    // layout places the target row at the top.
    if (i >= getItemCount()) {
      i = getItemCount() - 1;
    }
    firstVisibleRow = getRowOf(i);
    updateVisibleRange();
    pendingScroll = true;
    for (int j = getChildCount() - 1; j >= 0; j--) {
      childHelper.removeViewAt(j);
    }
    requestLayout();
  }

  @Override
  public final void smoothScrollToPosition(RecyclerView recyclerView, int position) {
    if (position >= getItemCount()) {
      position = getItemCount() - 1;
    }

    SmoothScroller linearSmoothScroller =
        new SnapSmoothScroller(4, recyclerView.getContext(), this);
    linearSmoothScroller.targetPosition = position;
    startSmoothScroll(linearSmoothScroller);
  }

  @Override
  public final ItemLayoutParams generateDefaultLayoutParams() {
    return new SpannedLayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  @Override
  public final ItemLayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
    return new SpannedLayoutParams(c, attrs);
  }

  @Override
  public final ItemLayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
    // Margin params go through the margin-aware constructor.
    return lp instanceof ViewGroup.MarginLayoutParams ? new SpannedLayoutParams(
        (ViewGroup.MarginLayoutParams) lp) : new SpannedLayoutParams(lp);
  }

  @Override
  public final int scrollVerticallyBy(int dy, ViewRecycler recycler, ViewState state) {
    if (getChildCount() == 0 || dy == 0) {
      return 0;
    }

    View topChild = getChildAt(0);
    int topViewTop = LayoutManagerBase.getDecoratedTop(topChild);
    int result = dy;
    int newTop;
    // Scrolling toward the top: at row 0 the move is capped so the first child stops at the top
    // padding. For example, padding 0, child top -40 and dy -100 give -40.
    if (dy < 0) {
      if (firstVisibleRow == 0) {
        result = Math.max(dy, -(getPaddingTop() - topViewTop));
      }
      newTop = topViewTop - result;
      // Once a gap would open above, the previous group is added, placed so that it ends where the
      // current top row begins.
      if (newTop >= 0 && firstVisibleRow - 1 >= 0) {
        fillRow(firstVisibleRow - 1, topViewTop - (firstVisibleRow * rowHeight), recycler, state);
      }

      // Index of the first child in the last visible group; that group is recycled once its top
      // would fall below the view.
      int maxBottomRow = getRowStartPosition(lastVisibleRow) - firstVisiblePosition;
      View bottomChild = getChildAt(maxBottomRow);
      int bottomViewTop = LayoutManagerBase.getDecoratedTop(bottomChild);
      if (bottomViewTop - result > height) {
        recycleRow(lastVisibleRow, recycler, state);
      }
    } else {
      int bottomEdge = getChildCount() - 1;
      View bottomView = getChildAt(bottomEdge);
      int viewBottom = LayoutManagerBase.getDecoratedBottom(bottomView);
      // At the last item the move is capped so its bottom meets the bottom padding. For example,
      // bottom 1100, height 1000, padding 0 and dy 300 give 100.
      if (lastVisiblePosition == getItemCount() - 1) {
        result = Math
            .min(dy, Math.max(viewBottom - height + getPaddingBottom(), 0));
      }

      newTop = viewBottom - result;
      // The next group is added when the bottom would rise into view, using the same row-0 origin
      // as the top child.
      if (newTop < height && lastVisibleRow + 1 < rowStartPositions.size()) {
        fillRow(lastVisibleRow + 1, topViewTop - firstVisibleRow * rowHeight, recycler, state);
      }

      // The first group is recycled once the bottom of its last item would pass above the top.
      int bottomRowEndPosition = getRowEndPosition(firstVisibleRow, state);
      View bottomRowEndView = getChildAt(bottomRowEndPosition - firstVisiblePosition);
      if (LayoutManagerBase.getDecoratedBottom(bottomRowEndView) - result < 0) {
        recycleRow(firstVisibleRow, recycler, state);
      }
    }

    // The returned value is the distance actually consumed after clamping.
    offsetChildrenVertical(-result);
    return result;
  }
}
