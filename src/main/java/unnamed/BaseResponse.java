package unnamed;

/** What every backend answer carries: whether the call succeeded, and a message. */
public class BaseResponse {

    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
