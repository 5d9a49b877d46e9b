// Maven build step (gmavenplus, phase initialize). Maven puts no AAR on a class path, and there is no
// Android Gradle plugin here, so this script:
//  1. unpacks every resolved AAR (jetifying those built on the old support library) and points the
//     Maven artifact at its classes.jar, so kotlinc, javac and Surefire all see it;
//  2. runs Debian's aapt over src/main/res and the AARs' res, which writes R.java for the app, for
//     com.wz.library and for each AAR package, and the resource APK that Robolectric loads;
//  3. adds stubs/ (main), stubs/camera and example/java (tests) and the generated R as source
//     roots, and writes Robolectric's test_config.properties.
import com.android.tools.build.jetifier.core.config.ConfigParser
import com.android.tools.build.jetifier.processor.FileMapping
import com.android.tools.build.jetifier.processor.Processor
import org.apache.maven.artifact.handler.DefaultArtifactHandler

import java.util.zip.ZipFile

def base = project.basedir
def target = new File(project.build.directory)
def aarRoot = new File(target, 'aar')
def jetifyGroups = ['io.github.scwang90']

def onClassPath = new DefaultArtifactHandler('aar')
onClassPath.addedToClasspath = true

def resDirs = []
def packages = ['com.wz.library'] as LinkedHashSet
project.artifacts.findAll { it.type == 'aar' }.sort { it.id }.each { artifact ->
    def out = new File(aarRoot, "${artifact.groupId}_${artifact.artifactId}")
    if (!out.exists()) {
        def aar = artifact.file
        if (artifact.groupId in jetifyGroups) {
            def jetified = new File(aarRoot, "${artifact.artifactId}-jetified.aar")
            aarRoot.mkdirs()
            Processor.@Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null)
                    .transform2([new FileMapping(aar, jetified)] as Set, true, false)
            aar = jetified
        }
        new ZipFile(aar).withCloseable { zip ->
            zip.entries().findAll { !it.directory }.each { entry ->
                def name = entry.name
                if (name == 'classes.jar' || name == 'AndroidManifest.xml' || name.startsWith('res/') || name.startsWith('assets/')) {
                    def file = new File(out, name)
                    file.parentFile.mkdirs()
                    file.bytes = zip.getInputStream(entry).bytes
                }
            }
        }
        def classes = new File(out, 'classes.jar')
        if (!classes.exists()) {
            new java.util.jar.JarOutputStream(new FileOutputStream(classes)).close()
        }
    }
    artifact.file = new File(out, 'classes.jar')
    artifact.artifactHandler = onClassPath

    def res = new File(out, 'res')
    if (res.isDirectory() && res.list().length > 0) {
        resDirs << res
        def manifest = new File(out, 'AndroidManifest.xml').text
        packages << (manifest =~ /package\s*=\s*"([^"]+)"/)[0][1]
    }
}

def gen = new File(target, 'generated-sources/r')
gen.mkdirs()
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def apk = new File(target, 'resources.ap_')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest.path, '-J', gen.path, '-F', apk.path,
           '-I', '/usr/share/android-framework-res/framework-res.apk', '-S', new File(base, 'src/main/res').path]
resDirs.each { cmd += ['-S', it.path] }
def example = new File(base, 'example')
if (example.isDirectory()) {
    cmd += ['-S', new File(example, 'res').path]
    project.addTestCompileSourceRoot(new File(example, 'java').path)
}
def assets = new File(base, 'src/main/assets')
if (assets.isDirectory()) {
    cmd += ['-A', assets.path]
}
cmd += ['--extra-packages', packages.join(':')]
def process = cmd.execute()
def output = new StringBuilder()
process.consumeProcessOutput(output, output)
if (process.waitFor() != 0) {
    throw new IllegalStateException("aapt failed:\n" + output)
}

project.addCompileSourceRoot(gen.path)
project.addCompileSourceRoot(new File(base, 'stubs/java').path)
project.addTestCompileSourceRoot(new File(base, 'stubs/camera').path)

def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_merged_manifest=${manifest.absolutePath}\n" +
        "android_resource_apk=${apk.absolutePath}\n" +
        "android_custom_package=com.wz.searchtool\n"
