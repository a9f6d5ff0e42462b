package app.lister;

/**
 * Type -1 means the page was not classified, 0 is a leave form, 1 a join form and 3 a sign-in
 * page. Url and token are set only for 0 and 1.
 */
public final class JoinRequest {
    public String token;
    public final int type;
    public String url;

    public JoinRequest(int type) {
        this.type = type;
    }
}
