package app.beta;

import w0.y_2;

import m.d_2;

public final class DeleteAppBetaStatement extends d_2 {
    public final int kind;

    public DeleteAppBetaStatement(y_2 appDatabase, int i) {
        super(appDatabase);
        this.kind = i;
    }

    @Override
    public final String n() {
        // Kind 0 empties the table; other kinds need packageName bound to the placeholder.
        switch (this.kind) {
            case 0:
                return "delete from AppBeta";
            default:
                return "delete from AppBeta where packageName = ?";
        }
    }
}
