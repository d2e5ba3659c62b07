package source;

/** Values a FloatSnapshot copies; unset values stay null. */
public class FloatSource {
    public Object valueOne, valueTwo, valueThree, valueFour, valueFive;
}
