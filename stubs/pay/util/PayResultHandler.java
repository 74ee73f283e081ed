package pay.util;

/**
 * Stand-in for the payment SDK's result handler; billing can't be had. A result from the game
 * server settles nothing here: every order stays unpaid.
 */
public final class PayResultHandler {

    public static void handle(String result) {
        System.out.println("payment stand-in: order stays unpaid (" + result + ")");
    }
}
