package cn.bingoogolapple.subscaleview.decoder;

import java.lang.reflect.InvocationTargetException;

/**
 * A simple interface for something that shall create instances of a particular class. This can be used to create
 * {@link ImageDecoder} and {@link ImageRegionDecoder} instances.
 */
public interface DecoderFactory<T> {

    /**
     * Make an instance of a decoder or region decoder class.
     */
    T make() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;
}
