package unnamed;

/** The keep-alive permission was granted: the main page hides its keep-alive icon. */
public class KeepLifeEvent {
}
