package loader;

public interface Task {
}
