// Android build steps that Maven has no plugin for. Run by gmavenplus-plugin at generate-sources
// (after Maven has resolved all dependency scopes). Bindings: project, log.
//  1. every AAR dependency (any scope, transitive too) is unpacked to target/aars/<groupId>/<artifactId>/
//     and its classes.jar (plus libs/*.jar) becomes a plain classpath jar of the same scope, so
//     javac, kotlinc and surefire see it like any jar dependency;
//  2. aapt compiles src/main/res + the res/ of every compile/runtime AAR into target/resources.ap_
//     and writes R.java for the app package and for every AAR package whose classes use their own R;
//  3. target/generated-test-resources/robolectric/com/android/tools/test_config.properties tells
//     Robolectric where the manifest and the resource apk are;
//  4. the Kotlin Android Extensions compiler plugin, which is published shaded for the embeddable
//     compiler, is un-shaded (org.jetbrains.kotlin.com.intellij -> com.intellij) for kotlin-maven-plugin;
//  5. the sources that compile: src/main/java less the files the staging list keeps out, plus the
//     library stand-ins in stubs/libs, copied to target/src-build (javac and kotlinc both read it).
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.objectweb.asm.ClassReader
import org.objectweb.asm.ClassWriter
import org.objectweb.asm.commons.ClassRemapper
import org.objectweb.asm.commons.Remapper
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

def p = new Properties()
p.putAll(project.properties)
p.putAll(session.userProperties)   // -D on the command line wins
File base = project.basedir
File target = new File(project.build.directory)
def path = { String s -> File f = new File(s); f.absolute ? f : new File(base, s) }   // property -> File

def unzip = { File zip, File dest ->
    File stamp = new File(dest, '.unpacked')
    String id = "${zip.absolutePath}:${zip.length()}:${zip.lastModified()}"
    if (stamp.file && stamp.text == id) return
    dest.deleteDir(); dest.mkdirs()
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { ZipEntry e ->
            File f = new File(dest, e.name)
            if (!f.canonicalPath.startsWith(dest.canonicalPath + File.separator)) throw new IllegalStateException("bad entry ${e.name} in ${zip}")
            if (e.directory) { f.mkdirs() } else { f.parentFile.mkdirs(); zf.getInputStream(e).withCloseable { i -> f.withOutputStream { o -> o << i } } }
        }
    }
    stamp.text = id
}

def packageOf = { File manifestFile ->
    def m = manifestFile.text =~ /(?s)<manifest\b[^>]*?\bpackage\s*=\s*"([^"]+)"/
    m.find() ? m.group(1) : null
}

// ---- 1. AARs -> classpath jars ------------------------------------------------------------
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.extension = 'jar'; jarHandler.language = 'java'; jarHandler.addedToClasspath = true
List<File> libRes = []          // res/ of compile+runtime AARs, in Maven's dependency order
Set<String> libPackages = new LinkedHashSet<>()
Set extraJars = new LinkedHashSet()
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    File dir = new File(target, "aars/${a.groupId}/${a.artifactId}")
    if (a.file.name.endsWith('.aar')) {          // not yet redirected (the script may run twice in one session)
        unzip(a.file, dir)
        a.file = new File(dir, 'classes.jar')
        a.artifactHandler = jarHandler
    }
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.sort()?.each { j ->
        def x = new DefaultArtifact(a.groupId, a.artifactId, a.version, a.scope, 'jar', 'libs-' + j.name - '.jar', jarHandler)
        x.file = j
        extraJars << x
    }
    if (a.scope in ['compile', 'runtime']) {
        File res = new File(dir, 'res')
        if (res.directory && res.list().length > 0) libRes << res
        // an R class is needed for the library's package only if its classes use it
        File flag = new File(dir, '.uses-own-R')
        if (!flag.file) {
            String pkg = packageOf(new File(dir, 'AndroidManifest.xml')) ?: ''
            String needle = pkg.replace('.', '/') + '/R$'
            boolean uses = false
            if (pkg) new ZipFile(a.file).withCloseable { zf ->
                uses = zf.entries().find { ZipEntry e -> e.name.endsWith('.class') && new String(zf.getInputStream(e).bytes, 'ISO-8859-1').contains(needle) } != null
            }
            flag.text = uses ? pkg : ''
        }
        if (flag.text) libPackages << flag.text
    }
    log.debug("AAR ${a.id} -> ${a.file}")
}
if (extraJars) project.resolvedArtifacts = new LinkedHashSet(project.artifacts + extraJars)

// ---- 2. aapt -> R.java + resource apk ------------------------------------------------------
File manifest = path(p['android.manifest'] ?: 'src/main/AndroidManifest.xml')
File appRes = path(p['android.res'] ?: 'src/main/res')
File assets = path(p['android.assets'] ?: 'src/main/assets')
File apk = new File(target, 'resources.ap_')
File genDir = new File(target, 'generated-sources/r')
File tmpGen = new File(target, 'aapt-gen')
String appPackage = packageOf(manifest)
(p['android.extra.packages'] ?: '').split(':').findAll { it }.each { libPackages << it }   // stand-ins' own R classes
libPackages.remove(appPackage)

List<String> cmd = [p['aapt.executable'] ?: 'aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
                    '-M', manifest.path, '-I', p['android.framework.res'], '-J', tmpGen.path, '-F', apk.path]
if (appRes.directory) cmd += ['-S', appRes.path]      // first -S wins over later ones
libRes.each { cmd += ['-S', it.path] }
if (assets.directory) cmd += ['-A', assets.path]
if (libPackages) cmd += ['--extra-packages', libPackages.join(':')]
tmpGen.deleteDir(); tmpGen.mkdirs()
log.info("aapt: ${libRes.size()} AAR res dirs, R for ${appPackage} + ${libPackages.size()} library packages (command in target/aapt-command.txt)")
new File(target, 'aapt-command.txt').text = cmd.collect { (it.startsWith('-') ? ' \\\n  ' : ' ') + (it.contains(' ') ? "'${it}'" : it) }.join('').trim() + '\n'
def proc = cmd.execute(null, base)
def out = new StringBuilder()
proc.consumeProcessOutput(out, out)
if (proc.waitFor() != 0) throw new org.apache.maven.plugin.MojoExecutionException("aapt failed (${proc.exitValue()}):\n${cmd.join(' ')}\n${out}")
if (out) log.info(out.toString().trim())
// copy R.java files over only when changed, so javac/kotlinc can stay incremental
Set<String> keep = []
tmpGen.eachFileRecurse { f ->
    if (f.file) {
        String rel = tmpGen.toPath().relativize(f.toPath()).toString(); keep << rel
        File dst = new File(genDir, rel)
        if (!dst.file || dst.text != f.text) { dst.parentFile.mkdirs(); dst.text = f.text }
    }
}
if (genDir.directory) genDir.eachFileRecurse { f -> if (f.file && !(genDir.toPath().relativize(f.toPath()).toString() in keep)) f.delete() }
project.addCompileSourceRoot(genDir.path)

// ---- 3. Robolectric's build-system API file ------------------------------------------------
File cfg = new File(target, 'generated-test-resources/robolectric/com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
def esc = { String s -> s.replace('\\', '\\\\') }
cfg.text = """\
# written by tools/android-build.groovy; read by Robolectric's DefaultManifestFactory
android_merged_manifest=${esc(manifest.absolutePath)}
android_resource_apk=${esc(apk.absolutePath)}
android_custom_package=${appPackage}
"""

// ---- 4. un-shade the Kotlin Android Extensions compiler plugin ----------------------------
String shadedPath = p['kotlin.android.extensions.shaded']
if (shadedPath) {
    File shaded = path(shadedPath)
    File unshaded = path(p['kotlin.android.extensions.unshaded'])
    if (!unshaded.file || unshaded.lastModified() < shaded.lastModified()) {
        String from = 'org/jetbrains/kotlin/com/intellij/'
        def remapper = new Remapper() {
            @Override String map(String name) { name.startsWith(from) ? name.substring('org/jetbrains/kotlin/'.length()) : name }
        }
        unshaded.parentFile.mkdirs()
        new ZipFile(shaded).withCloseable { zf ->
            new ZipOutputStream(unshaded.newOutputStream()).withCloseable { zos ->
                zf.entries().each { ZipEntry e ->
                    if (e.directory) return
                    byte[] bytes = zf.getInputStream(e).bytes
                    if (e.name.endsWith('.class')) {
                        def cw = new ClassWriter(0)
                        new ClassReader(bytes).accept(new ClassRemapper(cw, remapper), 0)
                        bytes = cw.toByteArray()
                    }
                    zos.putNextEntry(new ZipEntry(e.name)); zos.write(bytes); zos.closeEntry()
                }
            }
        }
        log.info("un-shaded ${shaded.name} -> ${unshaded}")
    }
}


// ---- 5. staging list -> the source tree both compilers read --------------------------------
File javaSrc = new File(base, 'src/main/java')
File libStubs = new File(base, 'stubs/libs')
File srcBuild = new File(target, 'src-build')
File stagingFile = path(p['android.staging'] ?: 'staging.txt')
Set<String> staged = stagingFile.file ? stagingFile.readLines('UTF-8').collect { it.trim() }.findAll { it && !it.startsWith('#') }.collect { it.split(/\s+/)[0] } as Set : [] as Set
srcBuild.deleteDir(); srcBuild.mkdirs()
int copied = 0
[javaSrc, libStubs].findAll { it.directory }.each { root ->
    root.eachFileRecurse { f ->
        if (!f.file || !(f.name.endsWith('.java') || f.name.endsWith('.kt'))) return
        String rel = root.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, (char) '/')
        if (root == javaSrc && ('src/main/java/' + rel) in staged) return
        File dst = new File(srcBuild, rel)
        dst.parentFile.mkdirs(); dst.bytes = f.bytes; copied++
    }
}
project.compileSourceRoots.remove(javaSrc.path)
project.compileSourceRoots.remove(javaSrc.absolutePath)
project.addCompileSourceRoot(srcBuild.path)
log.info("sources: ${copied} files in ${srcBuild} (${staged.size()} kept out by ${stagingFile.name})")
