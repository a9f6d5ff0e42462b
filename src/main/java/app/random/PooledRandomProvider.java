/*
 * RandomProvider that hands out Random instances taken from an ObjectPool built with the argument
 * 10. getRandom rejects a null from the pool before casting the result to Random.
 */
package app.random;

import app.intrinsics.ObjectChecks;
import app.pool.ObjectPool;

import java.util.Random;

public final class PooledRandomProvider extends RandomProvider {

    public final ObjectPool randomPool = new ObjectPool(10);

    @Override
    public Random getRandom() {
        Object obj = randomPool.get();
        // A null from the pool throws here with the label "get(...)", before the cast could pass
        // null on.
        ObjectChecks.checkNotNullExpressionValue(obj, "get(...)");
        Random rand = (Random) obj;
        return rand;
    }

}
