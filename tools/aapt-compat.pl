#!/usr/bin/perl
# Rewrites resource XML files (in place) that were written for aapt2 so that aapt (v1) can
# compile them against an older framework-res.apk.
# usage: find <res dirs> -name '*.xml' -print0 | aapt-compat.pl <framework-attrs.txt> <missing-attrs-out.txt>
#  - <id name="x"/>                      -> <item type="id" name="x"/>
#  - <attr format=".." name="android:x"/> -> <attr name="android:x"/>   (no re-definition)
#  - <attr name="android:x"/> where the framework lacks x (android:lStar, ...) -> <attr name="android_x"/>
#    (a local stand-in, so R.styleable.<S>_android_x still exists for library bytecode)
#  - <item name="android:x"> / android:x="..." where the framework lacks x -> dropped
#  - <macro name="m">v</macro> (aapt2 only) -> removed, every @macro/m replaced by v
#  - attr="@id/x" -> attr="@+id/x" (aapt2 resolves forward id references, aapt v1 does not)
#  - <dimen name="x">30%</dimen> -> <item name="x" type="dimen">30%</item> (fractions only in <item>)
use strict;
use warnings;

my ($attrs_file, $missing_file) = @ARGV;
my @files = do { local $/ = "\0"; map { chomp; $_ } <STDIN> };
my %ok;
open(my $af, '<', $attrs_file) or die "$attrs_file: $!";
while (<$af>) { chomp; $ok{$_} = 1; }
close $af;
open(my $miss, '>>', $missing_file) or die "$missing_file: $!";

my (%text, %macro);
for my $f (@files) {
  local $/;
  open(my $in, '<', $f) or die "$f: $!";
  $text{$f} = <$in>;
  close $in;
  while ($text{$f} =~ m{<macro\s+name="([^"]+)"\s*>(.*?)</macro>}gs) { $macro{$1} = $2; }
}
# resolve macros that point at other macros
for (1 .. 10) {
  for my $m (keys %macro) { $macro{$m} =~ s{\@macro/(\w+)}{exists $macro{$1} ? $macro{$1} : $&}ge; }
}

for my $f (@files) {
  my $s = $text{$f};
  my $orig = $s;
  $s =~ s{[ \t]*<macro\s+name="[^"]+"\s*>.*?</macro>[ \t]*\n?}{}gs;
  $s =~ s{\@macro/(\w+)}{exists $macro{$1} ? $macro{$1} : $&}ge;
  $s =~ s{="\@id/}{="\@+id/}g;
  $s =~ s{<dimen\s+name="([^"]+)"\s*>\s*([^<]*%p?)\s*</dimen>}{<item name="$1" type="dimen">$2</item>}g;
  $s =~ s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
  $s =~ s{(<attr\b[^>]*?)\s+format="[^"]*"([^>]*\bname="android:)}{$1$2}g;
  $s =~ s{(<attr\b[^>]*\bname="android:[^"]*"[^>]*?)\s+format="[^"]*"}{$1}g;
  $s =~ s{<attr\s+name="android:(\w+)"\s*/>}{ $ok{$1} ? $& : do { print $miss "$1\n"; "<attr name=\"android_$1\"/>" } }ge;
  $s =~ s{\s*<item\s+name="android:(\w+)"[^>]*?(?:/>|>.*?</item>)}{ $ok{$1} ? $& : "" }gse;
  $s =~ s{\s+android:(\w+)="[^"]*"}{ $ok{$1} ? $& : "" }ge;
  next if $s eq $orig;
  open(my $out, '>', $f) or die "$f: $!";
  print $out $s;
  close $out;
}
