/*
 * Supplies an iterator chosen by kind: either a new SequenceBuilder driven by a non-null block, or
 * the stored iterator itself.
 */
package app.sequence;

import shared.ObjectChecks;

import builders.LinkValidator;

import functions.Block;

import java.util.Iterator;

// Kind 0 builds its iterator from a block, any other kind wraps a ready iterator
public final class GeneratorSequence implements Sequence {
  public final Object payload;
  public final int kind;

  public GeneratorSequence(int i, Object obj) {
    this.kind = i;
    this.payload = obj;
  }

  @Override
  public final Iterator iterator() {
    switch (this.kind) {
      case 0:
        Block block = (Block) payload;
        // Fails before any builder is created if the block is null.
        ObjectChecks.checkNotNull(block, "block");
        SequenceBuilder sequenceBuilder = new SequenceBuilder();
        // The builder is passed as both arguments, and the returned value is stored as its next
        // step.
        sequenceBuilder.next =
            LinkValidator.startBuilder(
                sequenceBuilder, sequenceBuilder, block);
        return sequenceBuilder;
      default:
        // Every call returns the same iterator object, so repeated iterations share a single
        // position.
        return (Iterator) payload;
    }
  }
}
