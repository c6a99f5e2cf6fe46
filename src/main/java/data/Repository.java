package data;

/**
 * The app's data operations that outlive a screen.
 */
public class Repository {

    public static Repository create() {
        return new Repository();
    }
}
