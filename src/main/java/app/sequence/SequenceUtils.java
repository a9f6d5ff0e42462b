/*
 * Copies a sequence into a list using one iterator: an empty sequence gives the shared EMPTY list,
 * one element gives a singleton list, and more elements give a new ArrayList.
 */
package app.sequence;

import collections.BaseUtils;

import collections.EmptyLists;

import util.DrawableUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class SequenceUtils extends BaseUtils {

  public static List toList(Sequence sequence) {
    Iterator iterator = sequence.iterator();
    if (!iterator.hasNext()) {
      return EmptyLists.EMPTY;
    }
    Object next = iterator.next();
    // A sequence with exactly one element stops here, without allocating an ArrayList.
    if (!iterator.hasNext()) {
      return DrawableUtils.singletonList(next);
    }
    ArrayList arrayList = new ArrayList();
    arrayList.add(next);
    while (iterator.hasNext()) {
      arrayList.add(iterator.next());
    }
    return arrayList;
  }
}
