package unnamed;

/** Closes the image preview page. */
public class NavigateUpEvent {
}
