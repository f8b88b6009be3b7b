package ad.task;

/** Reads the mediation's "bidding_lose_reason" (a number or numeric text) as a loss code; -1 when there is none. */
public final class LossReasonParser {
    private LossReasonParser() {}

    public static int parse(Object reason) {
        if (reason instanceof Number) return ((Number) reason).intValue();
        if (reason instanceof String) {
            try {
                return Integer.parseInt(((String) reason).trim());
            } catch (NumberFormatException ignored) {
                return -1;
            }
        }
        return -1;
    }
}
