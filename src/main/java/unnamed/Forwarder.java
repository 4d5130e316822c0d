package unnamed;

public class Forwarder implements Sink {
    private Target2 target;

    @Override
    public void write(PolicyRule event) {
        // Events written before a target is set are silently dropped.
        if (target != null)
            target.write(event);
    }
    public void setTarget(Target2 target) {
        this.target = target;
    }
}
