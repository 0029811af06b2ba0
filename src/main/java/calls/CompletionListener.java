package calls;

public interface CompletionListener {
}
