package app.sequence;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

import constraint.runs.SzK.oqaJRNi;

public final class OnceSequence implements Sequence {

  // Cleared on first use, so the wrapped sequence can be iterated only once
  public final AtomicReference state;

  public OnceSequence(GeneratorSequence sequence) {
    this.state = new AtomicReference<>(sequence);
  }

  @Override
  public final Iterator iterator() {
    // getAndSet hands the sequence over atomically, so only one caller ever receives it; every
    // later or concurrent call throws.
    Sequence andSet = (Sequence) state.getAndSet(null);
    if (andSet == null) {
      throw new IllegalStateException(oqaJRNi.AnZc);
    }
    return andSet.iterator();
  }
}
