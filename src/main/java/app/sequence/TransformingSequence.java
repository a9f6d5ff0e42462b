/*
 * Holds a source sequence and a transformer, and builds a new H2_2 on this object each time an
 * iterator is requested.
 */
package app.sequence;

import functions.Transformer;

import sources.SourceSequence;

import work.MappingFunction;

import com.google.android.gms.internal.measurement.H2_2;

import java.util.Iterator;

public final class TransformingSequence implements Sequence {

  public final Sequence source;
  public final Transformer transform;

  public TransformingSequence(
          SourceSequence sequence, MappingFunction transform) {
    this.source = sequence;
    this.transform = transform;
  }

  @Override
  public final Iterator iterator() {
    // Creates a new object on every call, so this sequence keeps no iteration state of its own.
    return new H2_2(this);
  }
}
