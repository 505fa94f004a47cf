package api.stat;

/**
 * Stand-in for the host's statistics logger: one record, filled through its setters.
 */
public class PPIActStatLog {
    private String logType, action, page, objectOne, objectTwo, objectThree;

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setObjectOne(String objectOne) {
        this.objectOne = objectOne;
    }

    public void setObjectTwo(String objectTwo) {
        this.objectTwo = objectTwo;
    }

    public void setObejctThree(String objectThree) {
        this.objectThree = objectThree;
    }

    @Override
    public String toString() {
        return "logType=" + logType + " action=" + action + " page=" + page + " objectOne=" + objectOne
                + " objectTwo=" + objectTwo + " objectThree=" + objectThree;
    }
}
