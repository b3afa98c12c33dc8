/* Stand-in for the Flutter embedding (io.flutter.view): what a v1 FlutterView runs. */
package io.flutter.view;

public class FlutterRunArguments {
    public String bundlePath;
    public String entrypoint;
    public String libraryPath;
}
