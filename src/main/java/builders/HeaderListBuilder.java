package builders;

import http.HeaderList;
import java.util.ArrayList;
import java.util.List;

/** Collects header names and values, keeping order and duplicates. */
public final class HeaderListBuilder {
    private final List<String> namesAndValues;

    public HeaderListBuilder(int expectedHeaders) {
        namesAndValues = new ArrayList<>(expectedHeaders * 2);
    }

    public HeaderListBuilder add(String name, String value) {
        namesAndValues.add(name);
        namesAndValues.add(value);
        return this;
    }

    public HeaderList build() {
        return new HeaderList(namesAndValues.toArray(new String[0]));
    }
}
