package app.lister;

/**
 * Status -1 means the page was not classified, 0 is a leave form, 1 a join form, 2 a closed
 * programme and 3 a sign-in page. Action and token are set only for 0 and 1.
 */
public final class JoinRequest {
    public String token;
    public final int status;
    public String action;

    public JoinRequest(int type) {
        this.status = type;
    }
}
